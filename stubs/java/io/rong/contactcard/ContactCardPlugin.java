// Stand-in for RongCloud's contact card plugin (io.rong.contactcard), which can't be had here: lists the contacts the
// app's info provider gives and sends the one picked as a card (job and company read from the user's extra:
// {"jobName":..,"companyName":..}) to the conversation.
package io.rong.contactcard;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

import io.rong.contactcard.message.ContactMessage;
import io.rong.imkit.RongExtension;
import io.rong.imkit.RongIM;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

public class ContactCardPlugin implements IPluginModule {

    @Override
    public Drawable obtainDrawable(Context context) {
        return null;
    }

    @Override
    public String obtainTitle(Context context) {
        return "个人名片";
    }

    @Override
    public void onClick(Fragment currentFragment, final RongExtension extension) {
        if (ContactCardExtensionModule.infoProvider == null) {
            return;
        }
        ContactCardExtensionModule.infoProvider.getContactAllInfoProvider(new IContactCardInfoProvider.IContactCardInfoCallback() {
            @Override
            public void getContactCardInfoCallback(final List<? extends UserInfo> list) {
                String[] names = new String[list.size()];
                for (int i = 0; i < names.length; i++) {
                    names[i] = list.get(i).getName();
                }
                new AlertDialog.Builder(extension.getContext()).setTitle(obtainTitle(extension.getContext()))
                        .setItems(names, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                send(extension, list.get(which));
                            }
                        }).show();
            }
        });
    }

    private void send(RongExtension extension, UserInfo contact) {
        String job = "";
        String company = "";
        if (contact.getExtra() != null) {
            try {
                JSONObject extra = new JSONObject(contact.getExtra());
                job = extra.optString("jobName");
                company = extra.optString("companyName");
            } catch (JSONException e) {
                // not the app's JSON: no job or company
            }
        }
        String me = RongIM.getInstance().getCurrentUserId();
        UserInfo myInfo = RongUserInfoManager.getInstance().getUserInfo(me);
        ContactMessage card = ContactMessage.obtain(contact.getUserId(), contact.getName(),
                contact.getPortraitUri() == null ? null : contact.getPortraitUri().toString(),
                me, myInfo == null ? "" : myInfo.getName(), null, job, company);
        RongIM.getInstance().sendMessage(Message.obtain(extension.getTargetId(), extension.getConversationType(), card),
                null, null, null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
