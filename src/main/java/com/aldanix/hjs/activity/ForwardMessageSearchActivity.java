/*
 * Searches friends and groups by keyword and forwards the messages received through the intent to
 * the one the user taps. Each text change stores the keyword and requests the friend list. A
 * matching friend reply stores those results and then requests the group list. A matching group
 * reply triggers initPage, which rebuilds both result sections. Tapping a row opens a confirm
 * dialog that carries the target conversation and the messages. Confirming forwards several
 * messages through RongyunSendUtil, or sends a single one directly according to its content type.
 */
package com.aldanix.hjs.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldanix.hjs.BaseActivity;
import com.aldanix.hjs.BaseApplication;
import com.aldanix.hjs.BaseHttpInformation;
import com.aldanix.hjs.BaseUtil;
import com.aldanix.hjs.R;
import com.aldanix.hjs.common.RongyunSendUtil;
import com.aldanix.hjs.model.Friend;
import com.aldanix.hjs.model.Group;
import com.aldanix.hjs.model.User;
import com.aldanix.hjs.rongyun.server.widget.SelectableRoundedImageView;
import com.aldanix.hjs.util.SortUtils;
import com.aldanix.hjs.view.CommonDialog;
import com.aldanix.hjs.view.ForwardDialog;
import com.pelvelor.frameWork.net.ThreeNetTask;
import com.pelvelor.frameWork.result.ThreeBaseResult;
import com.pelvelor.frameWork.util.ThreeToastUtil;

import io.rong.contactcard.message.ContactMessage;
import io.rong.imageloader.core.ImageLoader;
import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.RichContentMessage;

import java.util.ArrayList;

public class ForwardMessageSearchActivity extends BaseActivity {

	private EditText et_search;
	/**
	 * Current search text. Replies whose "keyword" parameter differs from it are dropped, so only
	 * results for the latest text reach the screen.
	 */
	private String keyword = "";
	private TextView titleRight;
	/**
	 * Messages to forward, read from the "forward_message_list" extra in getExras and put
	 * unchanged into the arguments of every forward dialog.
	 */
	private ArrayList<Message> messageList;
	BaseApplication application;
	private User user;
	// 所有搜索到的
	private ArrayList<Friend> friends = new ArrayList<Friend>();
	/**
	 * Filled only from a SOCIAL_GROUP_LIST reply for the current keyword; like friends, it is
	 * cleared before refilling so results of earlier searches never pile up.
	 */
	private ArrayList<Group> groups = new ArrayList<Group>();
	private LinearLayout ll_friend;
	private LinearLayout ll_group;
	private LinearLayout ll_friend_top;
	private LinearLayout ll_group_top;
	private TextView mSearchNoResultsTextView;

	@Override
	protected void callAfterDataBack(ThreeNetTask task) {
		BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();
		switch (information) {

			default:
				break;
		}
	}

	@Override
	protected void callBackForServerSuccess(ThreeNetTask task, ThreeBaseResult result) {
		BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();
		switch (information) {
			case SOCIAL_FRIEND_LIST:
				// Example: typing "a" then "ab" sends two friend requests; if the reply for "a"
				// arrives while keyword is "ab", equals fails and the reply is ignored.
				if (!keyword.equals(task.getParams().get("keyword"))) {
					break;
				}
				// Clear then add, so the list holds exactly the latest reply.
				friends.clear();
				friends.addAll(result.getObjects());
				SortUtils.sortContacts(friends);
				// The group request is chained here instead of being sent alongside the friend
				// request. When initPage finally runs, both lists therefore belong to the same
				// keyword, and a stale friend reply never produces a group request.
				getNetWorker().socialGroupList(user.getToken(), keyword);
				break;
			case SOCIAL_GROUP_LIST:
				if (!keyword.equals(task.getParams().get("keyword"))) {
					break;
				}
				groups.clear();
				groups.addAll(result.getObjects());
				// Rendering waits for the group reply, the second step of the chain.
				initPage();
				break;
			default:
				break;
		}
	}

	@Override
	protected void callBeforeDataBack(ThreeNetTask task) {
	}

	@Override
	protected void callBackForServerFailed(ThreeNetTask task, ThreeBaseResult result) {
		BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();
		switch (information) {
			default:
				break;
		}
	}

	@Override
	protected void callBackForGetDataFailed(ThreeNetTask task, int type) {
		BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();
		switch (information) {
			default:
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// user is read before getList runs below, because a non-empty keyword sends a request that
		// needs the user's token.
		setContentView(R.layout.activity_forward_message_search);
		user = BaseApplication.getInstance().getCurrentUser();
		application = BaseApplication.getInstance();
		super.onCreate(savedInstanceState);
		// First call with the starting keyword, so the section visibility is set before any
		// typing.
		getList();
	}

	@Override
	protected void findView() {
		titleRight = (TextView) findViewById(R.id.button_title_right);
		et_search = (EditText) findViewById(R.id.et_search);
		ll_friend_top = (LinearLayout) findViewById(R.id.ll_friend_top);
		ll_group_top = (LinearLayout) findViewById(R.id.ll_group_top);
		ll_friend = (LinearLayout) findViewById(R.id.ll_friend);
		ll_group = (LinearLayout) findViewById(R.id.ll_group);
		mSearchNoResultsTextView = (TextView) findViewById(R.id.ac_tv_search_no_results);
	}

	@Override
	protected void getExras() {
		// Parcelable list of Rong messages; the dialogs pass it on under the same key.
		messageList = mIntent.getParcelableArrayListExtra("forward_message_list");
	}

	@Override
	protected void setListener() {
		titleRight.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The title's right button simply closes the screen without forwarding.
				finish();
			}
		});
		et_search.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Every keystroke starts a new request chain; the keyword checks in
				// callBackForServerSuccess discard replies for older text.
				keyword = s.toString();
				getList();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

	}

	/**
	 * 获取list
	 */
	private void getList() {
		// With no keyword, every result section and the no-results text are hidden and no request
		// is sent. friends and groups keep their old contents but are not shown.
		if (isNull(keyword)) {
			ll_group.setVisibility(View.GONE);
			ll_friend.setVisibility(View.GONE);
			ll_group_top.setVisibility(View.GONE);
			ll_friend_top.setVisibility(View.GONE);
			mSearchNoResultsTextView.setVisibility(View.GONE);
		} else {
			getNetWorker().socialFriendList(user.getToken(), keyword);
		}
	}

	private void initPage() {
		// Example: 0 friends and 0 groups shows only the no-results text; 2 friends and 0 groups
		// hides that text and fills the friend section.
		if (friends.size() + groups.size() == 0) {
			mSearchNoResultsTextView.setVisibility(View.VISIBLE);
			ll_group_top.setVisibility(View.GONE);
			ll_friend_top.setVisibility(View.GONE);
			ll_friend.setVisibility(View.GONE);
			ll_group.setVisibility(View.GONE);
		} else {
			mSearchNoResultsTextView.setVisibility(View.GONE);
			if (friends.size() > 0) {
				ll_friend_top.setVisibility(View.VISIBLE);
				ll_friend.setVisibility(View.VISIBLE);
				// Old rows are removed first so a new search replaces rather than appends.
				ll_friend.removeAllViews();
				for (Friend friend : friends) {
					// Each row is inflated with no parent and added to ll_friend below.
					View view = LayoutInflater.from(mContext).inflate(R.layout.item_recent_list, null);
					SelectableRoundedImageView imageView = (SelectableRoundedImageView) view
							.findViewById(R.id.item_iv_record_image);
					TextView textView = (TextView) view.findViewById(R.id.item_tv_chat_name);
					ImageLoader.getInstance().displayImage(BaseUtil.getFullUrl(friend.getAvatar()), imageView,
							BaseApplication.getInstance().getOptions());
					// A friend's remark is shown when present, otherwise the real name.
					if (isNull(friend.getRemark())) {
						textView.setText(friend.getRealname());
					} else {
						textView.setText(friend.getRemark());
					}
					View v = view.findViewById(R.id.allitem);
					// The row keeps its own Friend under R.id.TAG, and the click handler reads it
					// back, so each click resolves to the entry that built the row.
					v.setTag(R.id.TAG, friend);
					v.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Friend friend = (Friend) v.getTag(R.id.TAG);
							showForwardDialog(friend);
						}
					});
					ll_friend.addView(view);
				}
			}
			if (groups.size() > 0) {
				ll_group_top.setVisibility(View.VISIBLE);
				ll_group.setVisibility(View.VISIBLE);
				// Same rebuild as the friend section, using the group image and name.
				ll_group.removeAllViews();
				for (Group group : groups) {
					View view = LayoutInflater.from(mContext).inflate(R.layout.item_recent_list, null);
					SelectableRoundedImageView imageView = (SelectableRoundedImageView) view
							.findViewById(R.id.item_iv_record_image);
					TextView textView = (TextView) view.findViewById(R.id.item_tv_chat_name);
					ImageLoader.getInstance().displayImage(BaseUtil.getFullUrl(group.getImage()), imageView,
							BaseApplication.getInstance().getOptions());
					textView.setText(group.getName());
					View v = view.findViewById(R.id.allitem);
					// Each group row also stores its Group as a tag for the click handler, which
					// calls the Group overload of showForwardDialog.
					v.setTag(R.id.TAG, group);
					v.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Group group = (Group) v.getTag(R.id.TAG);
							showForwardDialog(group);
						}
					});
					ll_group.addView(view);
				}
			}
		}
	}

	@Override
	protected void onResume() {
		// Focus is requested first, so the keyboard shown after the 100 ms delay attaches to the
		// search field.
		et_search.requestFocus();
		et_search.postDelayed(new Runnable() {
			public void run() {
				((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(et_search,
						InputMethodManager.SHOW_FORCED);
			}
		}, 100);
		super.onResume();
	}

	@Override
	protected void onPause() {
		InputMethodManager imm = (InputMethodManager) ForwardMessageSearchActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
		// The keyboard is hidden whenever the screen pauses, including after finish.
		imm.hideSoftInputFromWindow(et_search.getWindowToken(), 0);
		super.onPause();
	}

	/**
	 * 转发到群聊
	 *
	 * @param group 目标群组
	 */
	public void showForwardDialog(Group group) {
		// A GROUP conversation is built from the group id with an empty title.
		Conversation targetConversation = Conversation.obtain(Conversation.ConversationType.GROUP,
				group.getId(), "");
		ForwardDialog.Builder builder = new ForwardDialog.Builder();
		Bundle arguments = new Bundle();
		// The dialog gets the conversation and messages as a Bundle. onPositiveClick reads them
		// back from the bundle it is given under the same two keys, so those keys must stay in
		// step.
		arguments.putParcelable("conversation", targetConversation);
		arguments.putParcelableArrayList("forward_message_list", messageList);
		builder.setExpandParams(arguments);
		builder.setDialogButtonClickListener(new CommonDialog.OnDialogButtonClickListener() {
			@Override
			public void onPositiveClick(View view, Bundle bundle) {
				final Conversation targetConversation = bundle.getParcelable("conversation");
				final ArrayList<Message> datas = bundle.getParcelableArrayList("forward_message_list");
				// to is built but not passed to any send call below.
				ArrayList<Conversation> to = new ArrayList<Conversation>();
				to.add(targetConversation);
				// More than one message is handed to RongyunSendUtil.forwardMessage together with
				// this activity; otherwise the first message alone is sent directly.
				if (datas.size() > 1) {
					RongyunSendUtil.forwardMessage(targetConversation.getConversationType(), targetConversation.getTargetId(),
							datas, ForwardMessageSearchActivity.this);
				} else {
					MessageContent content = datas.get(0).getContent();
					// Rich content and contact cards go through sendMessage; any other content
					// goes through sendMediaMessage in the last branch.
					if (content instanceof RichContentMessage) {
						RongIM.getInstance().sendMessage(
								Message.obtain(targetConversation.getTargetId(), targetConversation.getConversationType(),
										content), null, null, new IRongCallback.ISendMessageCallback() {
									@Override
									public void onAttached(Message paramAnonymousMessage) {
									}

									@Override
									public void onSuccess(Message paramAnonymousMessage) {
										// On success the screen simply closes; no result code is
										// set in this branch.
										finish();
									}

									@Override
									public void onError(Message paramAnonymousMessage,
														RongIMClient.ErrorCode paramAnonymousErrorCode) {
										// On failure a short toast is shown and the screen stays
										// open, so the user can pick a target again.
										ThreeToastUtil.showShortToast(mContext, "发送失败");
									}
								});
					} else if (content instanceof ContactMessage) {
						RongIM.getInstance().sendMessage(
								Message.obtain(targetConversation.getTargetId(), targetConversation.getConversationType(),
										content), null, null, new IRongCallback.ISendMessageCallback() {
									@Override
									public void onAttached(Message paramAnonymousMessage) {
									}

									@Override
									public void onSuccess(Message paramAnonymousMessage) {
										finish();
									}

									@Override
									public void onError(Message paramAnonymousMessage,
														RongIMClient.ErrorCode paramAnonymousErrorCode) {
										ThreeToastUtil.showShortToast(mContext, "发送失败");
									}
								});
					} else {
						// 发送前清除消息中的用户信息
						if (content != null) {
							content.setUserInfo(null);
						}
						Message message = Message.obtain(targetConversation.getTargetId(),
								targetConversation.getConversationType(), content);
						// Unlike the two branches above, the media path sets RESULT_OK before
						// finishing.
						RongIM.getInstance().sendMediaMessage(message, null, null,
								new IRongCallback.ISendMediaMessageCallback() {
									@Override
									public void onAttached(Message message) {

									}

									@Override
									public void onSuccess(Message message) {
										setResult(RESULT_OK);
										finish();
									}

									@Override
									public void onError(Message message, RongIMClient.ErrorCode errorCode) {
										ThreeToastUtil.showShortToast(mContext, "发送失败");
									}

									@Override
									public void onCanceled(Message message) {

									}

									@Override
									public void onProgress(Message message, int i) {

									}
								});
					}
				}
			}

			@Override
			public void onNegativeClick(View view, Bundle bundle) {

			}
		});
		// Shown through the support fragment manager under the "forward_dialog" tag.
		builder.build().show(getSupportFragmentManager(), "forward_dialog");
	}

	/**
	 * Shows a completion toast, then closes the screen after 500 ms. The close is posted to
	 * titleRight, so it runs on the UI thread once the delay passes.
	 */
	public void sendFinish() {
		ThreeToastUtil.showShortToast(mContext, "转发完成");
		titleRight.postDelayed(new Runnable() {
			@Override
			public void run() {
				finish();
			}
		}, 500);
	}

	/**
	 * 转发到单聊
	 *
	 * @param friend 目标好友
	 */
	public void showForwardDialog(final Friend friend) {
		// Same flow as the Group overload, but the target is a PRIVATE conversation built from the
		// friend id.
		Conversation targetConversation = Conversation.obtain(Conversation.ConversationType.PRIVATE,
				friend.getId(), "");
		ForwardDialog.Builder builder = new ForwardDialog.Builder();
		Bundle arguments = new Bundle();
		arguments.putParcelable("conversation", targetConversation);
		// Same two bundle keys as the group dialog; onPositiveClick relies on them.
		arguments.putParcelableArrayList("forward_message_list", messageList);
		builder.setExpandParams(arguments);
		builder.setDialogButtonClickListener(new CommonDialog.OnDialogButtonClickListener() {
			@Override
			public void onPositiveClick(View view, Bundle bundle) {
				final Conversation targetConversation = bundle.getParcelable("conversation");
				final ArrayList<Message> datas = bundle.getParcelableArrayList("forward_message_list");
				ArrayList<Conversation> to = new ArrayList<Conversation>();
				to.add(targetConversation);
				// Same split as in the group dialog: several messages go to the batch helper with
				// this activity, and a single one is sent directly.
				if (datas.size() > 1) {
					RongyunSendUtil.forwardMessage(targetConversation.getConversationType(), targetConversation.getTargetId(),
							datas, ForwardMessageSearchActivity.this);
				} else {
					MessageContent content = datas.get(0).getContent();
					// Rich content and contact cards again go through sendMessage, and any other
					// content goes through sendMediaMessage.
					if (content instanceof RichContentMessage) {
						RongIM.getInstance().sendMessage(
								Message.obtain(targetConversation.getTargetId(), targetConversation.getConversationType(),
										content), null, null, new IRongCallback.ISendMessageCallback() {
									@Override
									public void onAttached(Message paramAnonymousMessage) {
									}

									@Override
									public void onSuccess(Message paramAnonymousMessage) {
										finish();
									}

									@Override
									public void onError(Message paramAnonymousMessage,
														RongIMClient.ErrorCode paramAnonymousErrorCode) {
										ThreeToastUtil.showShortToast(mContext, "发送失败");
									}
								});
					} else if (content instanceof ContactMessage) {
						RongIM.getInstance().sendMessage(
								Message.obtain(targetConversation.getTargetId(), targetConversation.getConversationType(),
										content), null, null, new IRongCallback.ISendMessageCallback() {
									@Override
									public void onAttached(Message paramAnonymousMessage) {
									}

									@Override
									public void onSuccess(Message paramAnonymousMessage) {
										// Closes without a result code, as in the group dialog's
										// matching branch.
										finish();
									}

									@Override
									public void onError(Message paramAnonymousMessage,
														RongIMClient.ErrorCode paramAnonymousErrorCode) {
										// A failed send only shows a toast; the screen stays open.
										ThreeToastUtil.showShortToast(mContext, "发送失败");
									}
								});
					} else {
						// 发送前清除消息中的用户信息
						if (content != null) {
							content.setUserInfo(null);
						}
						Message message = Message.obtain(targetConversation.getTargetId(),
								targetConversation.getConversationType(), content);
						RongIM.getInstance().sendMediaMessage(message, null, null,
								new IRongCallback.ISendMediaMessageCallback() {
									@Override
									public void onAttached(Message message) {

									}

									@Override
									public void onSuccess(Message message) {
										// The media branch reports RESULT_OK to the caller before
										// closing.
										setResult(RESULT_OK);
										finish();
									}

									@Override
									public void onError(Message message, RongIMClient.ErrorCode errorCode) {
										ThreeToastUtil.showShortToast(mContext, "发送失败");
									}

									@Override
									public void onCanceled(Message message) {

									}

									@Override
									public void onProgress(Message message, int i) {

									}
								});
					}
				}
			}

			@Override
			public void onNegativeClick(View view, Bundle bundle) {

			}
		});
		// Uses the same "forward_dialog" tag as the group overload.
		builder.build().show(getSupportFragmentManager(), "forward_dialog");
	}
}
