/*
 * Adds a "视频会议" entry to the Rong chat extension panel. A tap shows a select dialog whose top and
 * bottom buttons both open RtcMeetingAddActivity, told apart only by the "keytype" extra "1" or
 * "2". The dialog is built once and cached in a field, then shown again on later taps.
 */
package com.aldanix.hjs.rongyun.plugin;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;

import com.aldanix.hjs.R;
import com.aldanix.hjs.activity.RtcMeetingAddActivity;
import com.aldanix.hjs.view.RtcSelectDialog;

import io.rong.imkit.RongExtension;
import io.rong.imkit.plugin.IPluginModule;

public class TeleConferencingPlugin implements IPluginModule {

    /**
     * Created on the first tap; later taps reuse it without rebuilding.
     */
    private RtcSelectDialog selectDialog;

    @Override
    public Drawable obtainDrawable(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.img_bottom_dianhuahuiyi);
    }

    @Override
    public String obtainTitle(Context context) {
        return "视频会议";
    }

    @Override
    public void onClick(final Fragment currentFragment, RongExtension extension) {
        // The host activity of the fragment is both the dialog's owner and the starter of the
        // meeting screen.
        FragmentActivity activity = currentFragment.getActivity();
        showDialog(activity);
    }

    private void showDialog(final FragmentActivity activity) {
        // The listener captures the activity from the first tap, so intents are always started
        // from that activity.
        if (selectDialog == null) {
            // Configured as non-cancelable and not dismissed by outside touches, so only its own
            // buttons close it.
            selectDialog = new RtcSelectDialog(activity)
                    .setOnButtonListener(new RtcSelectDialog.OnButtonListener() {
                        @Override
                        public void onTopButtonClick(RtcSelectDialog dialog) {
                            Intent intent = new Intent(activity, RtcMeetingAddActivity.class);
                            // "1" marks the top-button choice for RtcMeetingAddActivity.
                            intent.putExtra("keytype", "1");
                            activity.startActivity(intent);

                        }

                        @Override
                        public void onBottomButtonClick(RtcSelectDialog dialog) {

                            Intent intent = new Intent(activity, RtcMeetingAddActivity.class);
                            // "2" marks the bottom-button choice, otherwise the same intent as the
                            // top button.
                            intent.putExtra("keytype", "2");
                            activity.startActivity(intent);
                        }

                        // The cancel and third buttons start no activity.
                        @Override
                        public void onCancelButtonClick(RtcSelectDialog dialog) {
                        }

                        @Override
                        public void onThirdButtonClick(RtcSelectDialog dialog) {

                        }
                    })
                    .builder()
                    .setCancelable(false)
                    .setCanceledOnTouchOutside(false);
        }

        // Runs on every tap, including the first right after the build.
        selectDialog.show();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

}
