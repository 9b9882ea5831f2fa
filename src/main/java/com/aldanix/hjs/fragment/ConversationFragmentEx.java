/*
 * Customises the RongCloud conversation screen. It makes the page background transparent, gives
 * the input extension a white background, and looks up the message list view. Two public methods
 * replace the extension's plugin set, one with a minimal set and one with a full set. The "more"
 * menu gains a forward action at its front. Both plugin methods use rongExtension, which is
 * assigned only in onCreateView, so they must run after the view exists.
 */
package com.aldanix.hjs.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.aldanix.hjs.R;
import com.aldanix.hjs.rongyun.ForwardClickActions;
import com.aldanix.hjs.rongyun.plugin.ProjectPlugin;

import io.rong.callkit.AudioPlugin;
import io.rong.callkit.VideoPlugin;
import io.rong.contactcard.ContactCardPlugin;
import io.rong.imkit.RongExtension;
import io.rong.imkit.actions.IClickActions;
import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imkit.plugin.ImagePlugin;
import io.rong.imkit.plugin.NewCombineLocationPlugin;
import io.rong.imkit.widget.provider.FilePlugin;
import io.rong.sight.SightPlugin;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ConversationFragmentEx extends ConversationFragment {
	private ListView listView;
	private RongExtension rongExtension;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * Lets the parent build the view first, then looks up rc_extension and the rc_list inside
	 * rc_layout_msg_list from that view.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = super.onCreateView(inflater, container,
				savedInstanceState);
		v.setBackgroundColor(getResources().getColor(android.R.color.transparent));
		rongExtension = (RongExtension) v.findViewById(R.id.rc_extension);
		rongExtension.setBackgroundColor(getResources().getColor(android.R.color.white));
		listView = (ListView) findViewById(
				findViewById(v, R.id.rc_layout_msg_list), R.id.rc_list);
		return v;
	}
	
	/**
	 * Clears the list returned by getPluginModules through its iterator, then adds only the image
	 * and combined-location plugins, in that order.
	 */
	public void changeCusExtension(){
		ArrayList<IPluginModule> originalModules = new ArrayList<IPluginModule>();
		originalModules.addAll(rongExtension.getPluginModules());
		for (Iterator it = rongExtension.getPluginModules().iterator(); it
				.hasNext();) {
			IPluginModule module = (IPluginModule) it.next();
			it.remove();
		}
		rongExtension.addPlugin(new ImagePlugin());
		rongExtension.addPlugin(new NewCombineLocationPlugin());
	}
	
	/**
	 * Clears the current plugins in the same way, then installs the full set. The order of the
	 * addPlugin calls sets their order in the panel. ProjectPlugin is built with this
	 * conversation's target id and type, so it is tied to the chat that is open.
	 */
	public void changeExtension() {
		ArrayList<IPluginModule> originalModules = new ArrayList<IPluginModule>();
		originalModules.addAll(rongExtension.getPluginModules());
		for (Iterator it = rongExtension.getPluginModules().iterator(); it
				.hasNext();) {
			IPluginModule module = (IPluginModule) it.next();
			it.remove();
		}
		rongExtension.addPlugin(new ImagePlugin());
		rongExtension.addPlugin(new SightPlugin()); // 小视频插件
		rongExtension.addPlugin(new NewCombineLocationPlugin()); // 地图插件
		rongExtension.addPlugin(new AudioPlugin()); // 语音通话插件
		rongExtension.addPlugin(new VideoPlugin());
		rongExtension.addPlugin(new ProjectPlugin(getTargetId(),getConversationType())); // 项目插件
		rongExtension.addPlugin(new ContactCardPlugin()); // 个人名片，群名片
		rongExtension.addPlugin(new FilePlugin()); // 本地文件
	}

	/**
	 * Copies the parent's actions into a new list and inserts ForwardClickActions at index 0, so
	 * forward appears first and the parent's list is left untouched.
	 */
	@Override
	public List<IClickActions> getMoreClickActions() {
		List<IClickActions> currentMoreList = new ArrayList<IClickActions>();
		currentMoreList.addAll(super.getMoreClickActions());
		currentMoreList.add(0, new ForwardClickActions());
		return currentMoreList;
	}

	/**
	 * Returning true makes the "more" click item available in this conversation.
	 */
	@Override
	public boolean showMoreClickItem() {
		return true;
	}
}
