/*
 * Drives the settings screen of one group chat, identified by the "group_id" extra. Each resume
 * reads a locally stored flag for showing group nicknames, then requests the group detail. The
 * detail reply sets the owner flag and the user's own group nickname, then requests the member
 * list. The member reply fills the avatar grid and, after a short delay, writes each member's
 * display name into the IM member cache. Switches and dialogs call the RongIM conversation APIs
 * directly, and the quit request's success closes the screen. The fields group, friends, isCreated
 * and showGroupNickname are shared by the network callbacks, the listeners and the grid adapter.
 */
package com.aldanix.hjs.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import ch.ielse.view.SwitchView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.aldanix.hjs.BaseActivity;
import com.aldanix.hjs.BaseApplication;
import com.aldanix.hjs.BaseHttpInformation;
import com.aldanix.hjs.BaseUtil;
import com.aldanix.hjs.R;
import com.aldanix.hjs.model.Friend;
import com.aldanix.hjs.model.Group;
import com.aldanix.hjs.model.SealSearchConversationResult;
import com.aldanix.hjs.model.User;
import com.aldanix.hjs.model.qrcode.QrCodeDisplayType;
import com.aldanix.hjs.rongyun.server.utils.OperationRong;
import com.aldanix.hjs.util.IMManager;
import com.aldanix.hjs.view.CustomShapeImageView;
import com.aldanix.hjs.view.NoScrollGridView;
import com.pelvelor.frameWork.dialog.ThreeButtonDialog;
import com.pelvelor.frameWork.net.ThreeNetTask;
import com.pelvelor.frameWork.result.ThreeBaseResult;
import com.pelvelor.frameWork.util.ThreeToastUtil;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.RongIMClient.ErrorCode;
import io.rong.imlib.RongIMClient.ResultCallback;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

public class ChatGroupInfoActivity extends BaseActivity implements OnClickListener {
	private LinearLayout ll_manage, ll_qrcode, ll_group_nickname;
	private NoScrollGridView gridview;
	private ImageButton titleLeft;
	private TextView titleText, tv_record, tv_clear, tv_all_member, tv_group_name, tv_notice, tv_manage,tv_change_bg, tv_group_nickname;
	private Button titleRight, login_delete;
	private SwitchView switchview, switchview1, switchview2;
	private User user;
	/**
	 * Holds the member list from the latest SOCIAL_GROUP_USER reply. It is refilled in place, and
	 * each GridAdapter keeps a reference to it or to a subList view of it.
	 */
	private ArrayList<Friend> friends = new ArrayList<Friend>();// 需要显示的成员
	private String group_id;
	private Group group;
	private ThreeButtonDialog clearDialog, deleteDialog;
	private SealSearchConversationResult mResult;
	/**
	 * Set only when the group detail arrives, by comparing the current user id with the group's
	 * admin_id. It controls the manage row, renaming, the extra grid cell and the delete-button
	 * text.
	 */
	private boolean isCreated;// 是否是群主
	/**
	 * When true, a member's group nickname may be shown. It is re-read in onResume from the
	 * per-user group list kept by BaseUtil, and changed by switchview2.
	 */
	private boolean showGroupNickname = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout and current user are set before delegating to the base class. onResume and
		// every request later rely on user being non-null.
		setContentView(R.layout.activity_chat_group_info);
		user = BaseApplication.getInstance().getCurrentUser();
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onResume() {
		// A group found in the user's stored list means group nicknames are hidden, so the switch
		// is shown closed. switchview2's listener adds and removes groups to keep this meaning.
		if (BaseUtil.isContained(mContext, user.getId(), group_id)) {
			switchview2.setOpened(false);
			showGroupNickname = false;
		} else {
			showGroupNickname = true;
			switchview2.setOpened(true);
		}
		// Starts the chain detail → member list → initPage. The chain runs again on every resume,
		// so changes made on screens opened from here show up when the user returns.
		getNetWorker().socialGroupDetail(user.getToken(), group_id);
		super.onResume();
	}

	protected void callBeforeDataBack(ThreeNetTask task) {
		BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();
		// Only the quit request shows a progress dialog; it is closed in callAfterDataBack.
		switch (information) {
		case SOCIAL_QUIT_GROUP:
			showProgressDialog("请稍后");
			break;
		default:
			break;
		}
	}

	protected void callAfterDataBack(ThreeNetTask task) {
		BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();
		switch (information) {
		case SOCIAL_QUIT_GROUP:
			cancelProgressDialog();
			break;
		default:
			break;
		}
	}

	protected void callBackForServerSuccess(ThreeNetTask task, ThreeBaseResult result) {
		BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();
		switch (information) {
		case SOCIAL_QUIT_GROUP:
			showTextDialog(result.getMsg());
			// The finish is posted 500 ms later on the title button's handler, so the server
			// message is shown before the screen closes.
			titleLeft.postDelayed(new Runnable() {

				@Override
				public void run() {
					ChatGroupInfoActivity.this.finish();
				}
			}, 500);
			break;
		case SOCIAL_GROUP_DETAIL:
			// The first object of the reply is taken as the group, so the reply must hold at least
			// one object.
			group = (Group) result.getObjects().get(0);
			if (user.getId().equals(group.getAdmin_id())) {
				isCreated = true;
				ll_manage.setVisibility(View.VISIBLE);// 群主才可以管理
			} else {
				isCreated = false;
				ll_manage.setVisibility(View.GONE);// 直接隐藏
			}
			// An empty group nickname falls back to the user's account nickname for the "my
			// nickname in this group" row.
			if (isNull(group.getGroup_nickname())) {
				tv_group_nickname.setText(user.getNickname());
			} else {
				tv_group_nickname.setText(group.getGroup_nickname());
			}
			// The member list is requested only after the detail is stored, because initPage and
			// the adapter read group and isCreated.
			getNetWorker().socialGroupUser(user.getToken(), group_id, "");
			break;
		case SOCIAL_GROUP_USER:
			// Clearing and refilling keeps the same list instance that freshMemebers and the
			// delayed cache update iterate.
			friends.clear();
			friends.addAll(result.getObjects());
			initPage();
			// After 100 ms each member's name goes to the IM cache. A remark comes first, then the
			// group nickname when showGroupNickname is true, then the real name. The grid instead
			// falls back to the account nickname.
			titleLeft.postDelayed(new Runnable() {

				@Override
				public void run() {
					for (Friend friend : friends) {
						String name;
						if (!isNull(friend.getRemark())) {
							name = friend.getRemark();
						} else if (!isNull(friend.getGroup_nickname()) && showGroupNickname) {
							name = friend.getGroup_nickname();
						} else {
							name = friend.getRealname();
						}
						IMManager.updateGroupMemberInfoCache(group_id, friend.getId(), name);
					}
				}
			}, 100);
			break;
		default:
			break;
		}
	}

	/**
	 * Called once per member reply. It rebuilds the grid adapter, sets the title, refreshes the
	 * two RongIM switches and configures the delete button.
	 */
	private void initPage() {
		gridview.setAdapter(new GridAdapter(mContext, friends));
		tv_group_name.setText(group.getName());
		// 向融云请求状态
		getState(group_id);
		// When keytype is "1" the delete button is hidden. Otherwise the owner sees the dissolve
		// text and a member sees the delete-and-quit text, and both send the same quit request.
		if (group.getKeytype().equals("1")) {
			login_delete.setVisibility(View.GONE);
		} else {
			if (isCreated) {
				login_delete.setVisibility(View.VISIBLE);
				login_delete.setText("解散本群聊");
			} else {
				login_delete.setVisibility(View.VISIBLE);
				login_delete.setText("删除并退出");
			}
		}
	}

	/**
	 * Runs after switchview2 changes showGroupNickname. A new adapter redraws the grid labels
	 * under the new rule, and the cache names are pushed again with the same priority as the
	 * member reply.
	 */
	private void freshMemebers() {
		gridview.setAdapter(new GridAdapter(mContext, friends));
		titleLeft.postDelayed(new Runnable() {

			@Override
			public void run() {
				for (Friend friend : friends) {
					String name;
					if (!isNull(friend.getRemark())) {
						name = friend.getRemark();
					} else if (!isNull(friend.getGroup_nickname()) && showGroupNickname) {
						name = friend.getGroup_nickname();
					} else {
						name = friend.getRealname();
					}
					IMManager.updateGroupMemberInfoCache(group_id, friend.getId(), name);
				}
			}
		}, 100);
	}

	protected void callBackForServerFailed(ThreeNetTask task, ThreeBaseResult result) {
		BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();
		// Server-side rejections are surfaced only for the quit request; other requests fail
		// silently here.
		switch (information) {
		case SOCIAL_QUIT_GROUP:
			showTextDialog(result.getMsg());
			break;
		default:
			break;
		}
	}

	protected void callBackForGetDataFailed(ThreeNetTask task, int errorCode) {
		BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();
		// A transport failure shows a message for quit and detail only. A failed member-list
		// request leaves the grid as it was.
		switch (information) {
		case SOCIAL_QUIT_GROUP:
			showTextDialog("请重试");
			break;
		case SOCIAL_GROUP_DETAIL:
			showTextDialog("获取数据失败");
			break;
		default:
			break;
		}
	}

	@Override
	protected void findView() {
		titleText = (TextView) findViewById(R.id.text_title);
		titleLeft = (ImageButton) findViewById(R.id.button_title_left);
		titleRight = (Button) findViewById(R.id.button_title_right);
		tv_record = (TextView) findViewById(R.id.tv_record);// 查找聊天记录
		switchview = (SwitchView) findViewById(R.id.switchview);// 消息免打扰
		switchview1 = (SwitchView) findViewById(R.id.switchview1);// 群消息置顶
		login_delete = (Button) findViewById(R.id.login_delete);
		tv_clear = (TextView) findViewById(R.id.tv_clear);
		tv_all_member = (TextView) findViewById(R.id.tv_all_member);
		gridview = (NoScrollGridView) findViewById(R.id.gridview);
		tv_group_name = (TextView) findViewById(R.id.tv_group_name);
		tv_notice = (TextView) findViewById(R.id.tv_notice);
		ll_qrcode = (LinearLayout) findViewById(R.id.ll_qrcode);
		ll_manage = (LinearLayout) findViewById(R.id.ll_manage);
		tv_manage = (TextView) findViewById(R.id.tv_manage);
		tv_group_nickname = (TextView) findViewById(R.id.tv_group_nickname);
		ll_group_nickname = (LinearLayout) findViewById(R.id.ll_group_nickname);
		switchview2 = (SwitchView) findViewById(R.id.switchview2);
		tv_change_bg = (TextView) findViewById(R.id.tv_change_bg);
	}

	@Override
	protected void getExras() {
		// Every request and every intent started from this screen uses this id; a missing extra
		// leaves it null, and getState then returns early.
		group_id = mIntent.getStringExtra("group_id");
	}

	@Override
	protected void setListener() {
		titleLeft.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		titleText.setText("");
		tv_all_member.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(mContext, GroupMemberActivity.class);
				intent.putExtra("group_id", group_id);
				// Passes the current flag so the full member list applies the same naming rule as
				// the grid.
				intent.putExtra("showGroupNickname", showGroupNickname);
				startActivity(intent);
			}
		});
		tv_group_name.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Only the owner can rename. The result returns to onActivityResult under request
				// code 1.
				if (isCreated) {
					Intent intent = new Intent(mContext, EditextActivity.class);
					intent.putExtra("name", "群名称");
					intent.putExtra("defaultValue", group.getName());
					startActivityForResult(intent, 1);
				}
			}
		});
		ll_group_nickname.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(mContext, EditextActivity.class);
				intent.putExtra("name", "我在本群的昵称");
				intent.putExtra("defaultValue", tv_group_nickname.getText().toString().trim());
				// The current label is offered as the default value. The result returns under
				// request code 2.
				startActivityForResult(intent, 2);
			}
		});
		tv_record.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Ignored until the group detail has arrived, since the title, portrait and id
				// come from group.
				if (group == null) {
					return;
				}
				Intent intent = new Intent(ChatGroupInfoActivity.this, ChatMessageSearchActivity.class);
				intent.putExtra("filterString", "");
				intent.putParcelableArrayListExtra("filterMessages", new ArrayList<>());
				mResult = new SealSearchConversationResult();
				Conversation conversation = new Conversation();
				conversation.setTargetId(group_id);
				conversation.setConversationType(Conversation.ConversationType.GROUP);
				mResult.setConversation(conversation);
				// Portrait and title are set only when non-empty, so the search screen never gets
				// blank values from here.
				String groupPortrait = BaseUtil.getFullUrl(group.getImage());
				String groupTitle = group.getName();
				mResult.setId(group.getId());
				if (!TextUtils.isEmpty(groupPortrait)) {
					mResult.setPortraitUri(groupPortrait);
				}
				if (!TextUtils.isEmpty(groupTitle)) {
					mResult.setTitle(groupTitle);
				}
				intent.putExtra("searchConversationResult", mResult);
				startActivity(intent);
			}
		});
		switchview.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				boolean isOpened = switchview.isOpened();
				log_d("initPage switchview isOpened:" + isOpened);
				// An opened switch means do-not-disturb, matching getState, which opens this
				// switch for DO_NOT_DISTURB.
				if (isOpened) {
					OperationRong.setConverstionNotif(mContext, Conversation.ConversationType.GROUP, group_id, true);
				} else {
					OperationRong.setConverstionNotif(mContext, Conversation.ConversationType.GROUP, group_id, false);
				}
			}
		});
		switchview1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				boolean isOpened = switchview1.isOpened();
				log_d("initPage switchview1 isOpened:" + isOpened);
				if (isOpened) {
					OperationRong.setConversationTop(mContext, Conversation.ConversationType.GROUP, group_id, true);
				} else {
					OperationRong.setConversationTop(mContext, Conversation.ConversationType.GROUP, group_id, false);
				}
				// Re-reads the conversation so switchview1 reflects the stored top state.
				getState(group_id);
			}
		});
		switchview2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				boolean isOpened = switchview2.isOpened();
				log_d("initPage switchview2 isOpened:" + isOpened);
				// Opened removes the group from the stored list, which shows nicknames. Closed
				// adds it, which hides them. onResume reads that list back.
				if (isOpened) {
					showGroupNickname = true;
					BaseUtil.removeGroupId(mContext, user.getId(), group_id);
				} else {
					showGroupNickname = false;
					BaseUtil.addGroupId(mContext, user.getId(), group_id);
				}
				freshMemebers();
			}
		});
		tv_notice.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, GroupNoticeActivity.class);
				intent.putExtra("group_id", group_id);
				// Lets the notice screen know whether the viewer owns the group.
				intent.putExtra("isCreated", isCreated);
				startActivity(intent);
			}
		});
		tv_clear.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				showClearDialog();
			}
		});
		login_delete.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				showDeleteDialog();
			}
		});
		ll_qrcode.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, QrDetailActivity.class);
				intent.putExtra("target_id", group_id);
				intent.putExtra("from_id", user.getId());
				intent.putExtra("qrcode_display", QrCodeDisplayType.GROUP);
				startActivity(intent);
			}
		});
		tv_manage.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, GroupManageActivity.class);
				intent.putExtra("group", group);
				startActivity(intent);
			}
		});
		tv_change_bg.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, ChangeBackground1Activity.class);
				// The background screen receives keytype "2" together with the group id as keyid.
				intent.putExtra("keytype", "2");
				intent.putExtra("keyid", group_id);
				startActivity(intent);
			}
		});
	}

	@Override
	public void onClick(View v) {
		v.getId();
	}

	/**
	 * 获取群会话的置顶状态和消息免打扰状态
	 * 
	 * @param group_id
	 */
	private void getState(String group_id) {
		// Both RongIM queries are asynchronous, so the switches update later. An error or a null
		// conversation leaves them as they are.
		if (group_id == null) {
			return;
		}
		if (RongIM.getInstance() == null) {
			return;
		}
		RongIM.getInstance().getConversation(Conversation.ConversationType.GROUP, group_id, new ResultCallback<Conversation>() {

			@Override
			public void onSuccess(Conversation conversation) {
				if (conversation == null) {
					return;
				}
				if (conversation.isTop()) {
					switchview1.setOpened(true);
				} else {
					switchview1.setOpened(false);
				}
			}

			@Override
			public void onError(ErrorCode e) {

			}
		});
		RongIM.getInstance().getConversationNotificationStatus(Conversation.ConversationType.GROUP, group_id, new ResultCallback<Conversation.ConversationNotificationStatus>() {

			@Override
			public void onSuccess(Conversation.ConversationNotificationStatus conversationNotificationStatus) {
				// Any status other than DO_NOT_DISTURB closes the do-not-disturb switch.
				if (conversationNotificationStatus == Conversation.ConversationNotificationStatus.DO_NOT_DISTURB) {
					switchview.setOpened(true);
				} else {
					switchview.setOpened(false);
				}
			}

			@Override
			public void onError(ErrorCode e) {

			}
		});

	}

	/**
	 * Cells are the shown members first, then an add cell, then a remove cell for the owner only.
	 * With 3 members the owner sees positions 0–2 as members, 3 as add and 4 as remove.
	 */
	private class GridAdapter extends BaseAdapter {

		Context context;
		private List<Friend> list;

		public GridAdapter(Context context, List<Friend> list) {
			// At most 30 members are shown. A list of 45 becomes a 30-element subList view, so the
			// owner gets 32 cells.
			if (list.size() >= 31) {// 最多显示30人
				this.list = list.subList(0, 30);
			} else {
				this.list = list;
			}
			this.context = context;
		}

		@Override
		public int getCount() {
			if (isCreated) {
				return list.size() + 2;
			} else {
				return list.size() + 1;
			}
		}

		@Override
		public Object getItem(int arg0) {
			// Returns the member at the position; the trailing action cells have no item behind
			// them.
			return list.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		public void updateListView(List<Friend> list) {
			this.list = list;
			notifyDataSetChanged();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Recycled views keep their old image and click listener, so every branch below sets
			// both again.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.griditem_group_member, parent, false);
			}
			CustomShapeImageView avatar = (CustomShapeImageView) convertView.findViewById(R.id.avatar);
			TextView tv_nickname = (TextView) convertView.findViewById(R.id.tv_nickname);
			Friend friend;
			if (isCreated) {
				// The owner's last cell opens member selection with keytype "1", and the add cell
				// uses "2". Both use request code 101, which onActivityResult leaves to its
				// default branch.
				if (position == getCount() - 1 && isCreated) {
					tv_nickname.setText("");
					avatar.setImageResource(R.drawable.img_group_member_delete);
					avatar.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent intent = new Intent(ChatGroupInfoActivity.this, SelectFriendsActivity.class);
							intent.putExtra("keytype", "1");
							intent.putExtra("group_id", group_id);
							startActivityForResult(intent, 101);
						}
					});
				} else if (isCreated && position == getCount() - 2) {
					tv_nickname.setText("");
					avatar.setImageResource(R.drawable.img_group_member_add);
					avatar.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent intent = new Intent(ChatGroupInfoActivity.this, SelectFriendsActivity.class);
							intent.putExtra("keytype", "2");
							intent.putExtra("group_id", group_id);
							startActivityForResult(intent, 101);
						}
					});
				} else {
					// Label priority here is remark, then group nickname when showGroupNickname is
					// true, then account nickname.
					friend = list.get(position);
					if (!isNull(friend.getRemark())) {
						tv_nickname.setText(friend.getRemark());
					} else if (!isNull(friend.getGroup_nickname()) && showGroupNickname) {
						tv_nickname.setText(friend.getGroup_nickname());
					} else {
						tv_nickname.setText(friend.getNickname());
					}
					RequestOptions requestOptions = new RequestOptions().placeholder(R.drawable.img_default_avatar).centerCrop();
					// Glide shows the default avatar until the full URL loads; mContext must be an
					// Activity for the cast.
					Glide.with((Activity) mContext).load(BaseUtil.getFullUrl(friend.getAvatar())).apply(requestOptions).into(avatar);
					avatar.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View arg0) {
							Intent intent = new Intent(mContext, ChatOtherInfoActivity.class);
							intent.putExtra("user_id", friend.getId());
							mContext.startActivity(intent);
						}
					});
				}
			} else {
				// Non-owners have a single action cell, the add cell, in the last position.
				if (position == getCount() - 1) {
					tv_nickname.setText("");
					avatar.setImageResource(R.drawable.img_group_member_add);
					avatar.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent intent = new Intent(ChatGroupInfoActivity.this, SelectFriendsActivity.class);
							intent.putExtra("keytype", "2");
							intent.putExtra("group_id", group_id);
							startActivityForResult(intent, 101);
						}
					});
				} else {
					friend = list.get(position);
					if (!isNull(friend.getRemark())) {
						tv_nickname.setText(friend.getRemark());
					} else if (!isNull(friend.getGroup_nickname()) && showGroupNickname) {
						tv_nickname.setText(friend.getGroup_nickname());
					} else {
						tv_nickname.setText(friend.getNickname());
					}
					RequestOptions requestOptions = new RequestOptions().placeholder(R.drawable.img_default_avatar).centerCrop();
					Glide.with((Activity) mContext).load(BaseUtil.getFullUrl(friend.getAvatar())).apply(requestOptions).into(avatar);
					avatar.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View arg0) {
							Intent intent = new Intent(mContext, ChatOtherInfoActivity.class);
							intent.putExtra("user_id", friend.getId());
							mContext.startActivity(intent);
						}
					});
				}
			}
			return convertView;
		}

	}

	private void showClearDialog() {
		// The dialog is built once and reused on later taps.
		if (clearDialog == null) {
			clearDialog = new ThreeButtonDialog(mContext);
			clearDialog.setRightButtonTextColor(getResources().getColor(R.color.t_a));
			clearDialog.setText("您确定要清空聊天记录吗？");
			clearDialog.setLeftButtonText("取消");
			clearDialog.setRightButtonText("确定");
			clearDialog.setButtonListener(new ButtonClearListener());
		}
		clearDialog.show();
	}

	private void showDeleteDialog() {
		if (deleteDialog == null) {
			deleteDialog = new ThreeButtonDialog(mContext);
			deleteDialog.setRightButtonTextColor(getResources().getColor(R.color.t_a));
			deleteDialog.setLeftButtonText("取消");
			deleteDialog.setRightButtonText("确定");
			deleteDialog.setButtonListener(new ButtonDeleteListener());
		}
		// The text is set on every show, because isCreated can change when the detail reloads.
		if (isCreated) {
			deleteDialog.setText("您确定要解散本群吗？");
		} else {
			deleteDialog.setText("您确定要删除并退出吗？");
		}
		deleteDialog.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled edits change nothing, and the label is updated locally before the server
		// request returns.
		if (resultCode != RESULT_OK) {
			return;
		}
		switch (requestCode) {
		case 1:
			String name = data.getStringExtra("nametxt");
			tv_group_name.setText(name);
			// The new name is sent with an empty second value and "0" as the last argument.
			getNetWorker().socialGroupUpdate(user.getToken(), name, "", group_id, "0");
			break;
		case 2:
			String nickname = data.getStringExtra("nametxt");
			tv_group_nickname.setText(nickname);
			getNetWorker().socialSetGroupNickname(user.getToken(), group_id, nickname);
			break;
		default:
			break;
		}
	}

	private class ButtonClearListener implements ThreeButtonDialog.OnButtonListener {

		@Override
		public void onLeftButtonClick(ThreeButtonDialog dialog) {
			dialog.cancel();
		}

		@Override
		public void onRightButtonClick(ThreeButtonDialog dialog) {
			// Local history is cleared with a toast for each outcome. Remote history up to the
			// current time is then cleaned with a null callback, so its result is not reported.
			dialog.cancel();
			// 清除本地记录
			RongIM.getInstance().clearMessages(Conversation.ConversationType.GROUP, group_id, new ResultCallback<Boolean>() {

				@Override
				public void onSuccess(Boolean aBoolean) {
					ThreeToastUtil.showShortToast(mContext, "清除成功");
				}

				@Override
				public void onError(ErrorCode errorCode) {
					ThreeToastUtil.showShortToast(mContext, "清除失败");
				}
			});
			// 清除远程服务器上的聊天记录
			RongIMClient.getInstance().cleanRemoteHistoryMessages(Conversation.ConversationType.GROUP, group_id, System.currentTimeMillis(), null);

		}
	}

	private class ButtonDeleteListener implements ThreeButtonDialog.OnButtonListener {

		@Override
		public void onLeftButtonClick(ThreeButtonDialog dialog) {
			dialog.cancel();
		}

		@Override
		public void onRightButtonClick(ThreeButtonDialog dialog) {
			dialog.cancel();
			// The same quit request serves both dissolving and leaving. Its progress, success and
			// failure handling live in the data callbacks above.
			getNetWorker().socialQuitGroup(user.getToken(), group_id);
		}
	}
}
