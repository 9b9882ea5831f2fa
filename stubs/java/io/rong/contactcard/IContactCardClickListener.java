// Stand-in for RongCloud's contact card module (io.rong.contactcard), which can't be had here: a tap on a card in the chat.
package io.rong.contactcard;

import android.view.View;

import io.rong.contactcard.message.ContactMessage;

public interface IContactCardClickListener {
    void onContactCardClick(View view, ContactMessage content);
}
