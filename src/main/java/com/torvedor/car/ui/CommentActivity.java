/*
 * Shows the paged comments of the post whose id arrives in the "postid" extra, with
 * pull-to-refresh, load-more, likes and expandable reply lists. Tapping a comment or a reply
 * records the parent row in clickPosition and the target id in pId, then opens the input bar;
 * sending posts a reply and updateShow inserts it at the head of that parent's replies. Like and
 * expansion state live in two maps keyed by comment id, so they survive rebinding and refreshes.
 * An emoji panel and the soft keyboard take turns under the input field, tracked by
 * isVisbilityFace.
 */
package com.torvedor.car.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dajia.android.base.exception.AppException;
import com.dajia.android.base.util.StringUtil;
import com.dravatec.activity.R;
import com.torvedor.car.model.CarPlayComment;
import com.torvedor.main.adapter.MBaseAdapter;
import com.torvedor.main.base.BaseTopActivity;
import com.torvedor.main.base.CacheUserData;
import com.torvedor.main.model.BaseResponse;
import com.torvedor.main.service.SF;
import com.torvedor.other.common.view.KeyboardLayout;
import com.torvedor.other.common.widget.CircleImageView;
import com.torvedor.other.common.widget.MListView;
import com.torvedor.other.common.widget.NoScrollListView;
import com.torvedor.other.common.widget.emoji.SelectFaceHelper;
import com.torvedor.other.common.widget.emoji.util.EmojiUtil;
import com.torvedor.other.common.widget.emoji.util.ParseEmojiMsgUtil;
import com.torvedor.other.util.DialogUtil;
import com.torvedor.other.util.KeyboardUtil;
import com.torvedor.other.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 玩车论坛评论界面
 */
public class CommentActivity extends BaseTopActivity implements MListView.IXListViewListener {
	private List<CarPlayComment> commentList;
	private CommentAdapter commentAdapter;
	/**
	 * Like state kept only on this screen: each loaded comment id gets false once, and a tap flips
	 * it to true.
	 */
	private Map<String, Boolean> isLikedMap;
	/**
	 * Whether each comment's reply list is expanded, keyed by comment id the same way as
	 * isLikedMap.
	 */
	private Map<String, Boolean> isShowSonMap;
	/**
	 * Row in commentList whose replies get the new comment; row and reply taps set it together
	 * with pId, and updateShow reads it.
	 */
	private int clickPosition = -1;
	/**
	 * Page last requested; onLoadMore raises it before the request and onError lowers it again
	 * when above 1.
	 */
	private int page = 0;
	private MListView lv_common;
	private EditText et_comment_content;
	private ImageView iv_emoji;
	private LinearLayout ll_comment;
	private String postId;
	/**
	 * Id of the comment being replied to; sendComment sends nothing while it is empty, and a
	 * successful send clears it.
	 */
	private String pId;
	/**
	 * User id read from CacheUserData at send or like time and passed to likeAdd.
	 */
	private String mobile;
	/**
	 * True while the emoji panel is shown in place of the keyboard.
	 */
	private boolean isVisbilityFace;
	private SelectFaceHelper mFaceHelper;
	private View addFaceToolView;
	private KeyboardLayout mainView;


	@Override
	protected void findView() {
		topbarView.setTitle("评论");
		topbarView.setLeftImage(R.drawable.button_back);
	}

	@Override
	protected void loadLayout() {
		setContentView(R.layout.activity_comment);

		lv_common = (MListView) findViewById(R.id.comment_list);
		et_comment_content = (EditText) findViewById(R.id.et_comment);
		ll_comment = (LinearLayout) findViewById(R.id.ll_comment);
		iv_emoji = (ImageView) findViewById(R.id.iv_emoji);
		// Gives the keyboard a send action, which onEditorAction handles.
		et_comment_content.setImeOptions(EditorInfo.IME_ACTION_SEND);
		addFaceToolView = findViewById(R.id.add_tool);
		mainView = (KeyboardLayout)findViewById(R.id.keyboardLayout1);
	}

	@Override
	protected void onClickEvent(View view) {
		switch (view.getId()) {
		case R.id.topbar_left:
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	protected void processLogic() {
		postId = getIntent().getStringExtra("postid");
		isLikedMap = new HashMap<String, Boolean>();
		isShowSonMap = new HashMap<String, Boolean>();
		commentList = new ArrayList<CarPlayComment>();
		commentAdapter = new CommentAdapter(mContext);
		lv_common.setAdapter(commentAdapter);
		// Load-more stays off until a reply returns a full page.
		lv_common.setPullLoadEnable(false);
		onRefresh();
	}

	@Override
	protected void setListener() {
		topbarView.setLeftClickListener(this);
		lv_common.setXListViewListener(this);
		iv_emoji.setOnClickListener(faceClick);
		// Touching the field always brings back the keyboard mode; returning false lets the
		// EditText still take focus and place the cursor.
		et_comment_content.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				isVisbilityFace = false;
				iv_emoji.setImageResource(R.drawable.icon_emoji);
				addFaceToolView.setVisibility(View.GONE);
				return false;
			}
		});
		
		et_comment_content.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				boolean isSend = false;
				// sendComment runs first and has already passed the current pId to its request;
				// showHideComment(null) then toggles the input bar and sets pId to null.
				if (actionId == EditorInfo.IME_ACTION_SEND || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
					sendComment();
					showHideComment(null);
					isSend = true;
					
				}
				return isSend;
			}
		});
	}

	/**
	 * Runs once from processLogic and again on each pull-down, as the list's IXListViewListener.
	 */
	public void onRefresh() {
		// Pages start at 1. The list is cleared when the first page arrives, so a failed refresh
		// keeps the comments shown.
		page = 1;
		getComments();
	}

	public void onLoadMore() {
		page++;
		getComments();
	}
	

	private void getComments() {
		// Without a post id no request is made and only an error toast appears.
		if (StringUtil.isEmpty(postId)) {
			ToastUtil.showErrorToast(mContext, "获取评论失败~");

		} else {
			progressShow("正在加载", false);
			SF.carPlay().postCommentsList(postId, page + "", new com.torvedor.android.framework.handler.Callback<Void, Void, BaseResponse<List<CarPlayComment>>>() {
				@Override
				public void onSuccess(BaseResponse<List<CarPlayComment>> result) {
					super.onSuccess(result);
					// Both indicators are stopped because the same request serves refresh and
					// load-more.
					lv_common.stopLoadMore();
					lv_common.stopRefresh();
					progressHide();
					// Data is applied only when handleResult returns false.
					if (!handleResult(result)) {
						List<CarPlayComment> list = result.getData();
						if (list == null) {
							list = new ArrayList<CarPlayComment>();
						}
						// A page with fewer than 10 items is the last one, so load-more goes off.
						if (list.size() < 10) {
							lv_common.setPullLoadEnable(false);

						} else {
							lv_common.setPullLoadEnable(true);

						}
						// Only missing ids get false, so a like or expansion made earlier stays in
						// place after a refresh.
						for (CarPlayComment carPlayComment : list) {
							if (!isLikedMap.containsKey(carPlayComment.getId())) {
								isLikedMap.put(carPlayComment.getId(), false);
							}
							if (!isShowSonMap.containsKey(carPlayComment.getId())) {
								isShowSonMap.put(carPlayComment.getId(), false);
							}
						}
						if (page == 1) {
							commentList.clear();
						}
						commentList.addAll(list);
						commentAdapter.notifyDataSetChanged();
					}
				}

				@Override
				public void onError(AppException e) {
					super.onError(e);
					lv_common.stopLoadMore();
					lv_common.stopRefresh();
					// A failed load-more asks for the same page again next time.
					if (page > 1) {
						page--;
					}
					progressHide();
					ToastUtil.showMessage(mContext, "网络超时，请检查您的网络");
				}
			});
		}

	}
	
	/**
	 * Fire-and-forget: the callback overrides nothing, and the like count is raised on screen
	 * without waiting for the reply.
	 */
	private void addLike(String id) {
		SF.carPlay().likeAdd(id, mobile, "2", new com.torvedor.android.framework.handler.Callback<Void, Void, BaseResponse<Object>>() {
		});
	}
	
	/**
	 * Requires a logged-in user; with no user id only an alert appears. A comment is sent only
	 * when the text, postId and pId are all non-empty, so nothing is posted until a comment or
	 * reply has been tapped.
	 */
	private void sendComment() {
		mobile = CacheUserData.readUserID();
		if (StringUtil.isEmpty(mobile)) {
			DialogUtil.showAlert(mContext, "登录之后才能评论~", null, null, "确定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			}, false);
		} else {
			// Turns the editor's text, including emoji spans, into the message string that is
			// sent.
			String content = ParseEmojiMsgUtil.convertToMsg(et_comment_content.getText(), mContext);
			if (!TextUtils.isEmpty(content) && !TextUtils.isEmpty(postId) && !TextUtils.isEmpty(pId)) {
				SF.carPlay().postCommentsAdd(postId, CacheUserData.readUserID(), CacheUserData.readUser().getNickname(), content, pId, new com.torvedor.android.framework.handler.Callback<Void, Void, BaseResponse<CarPlayComment>>() {
					@Override
					public void onSuccess(BaseResponse<CarPlayComment> result) {
						super.onSuccess(result);
						if (result.getCode().equals("200")) {
							// Runs before pId and the text are cleared, and inserts the returned
							// comment under the row in clickPosition.
							updateShow(result.getData());
							pId = null;
							et_comment_content.setText("");
							showConfirmPrompt("提示", "评论成功~", null, null, "确定", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
								}
							});
						} else {
							ToastUtil.showMessage(mContext, result.getErrormsg());
						}
					}
				});
			}
		}
	}

	/**
	 * Recycles rows through ViewHold, so every view whose look depends on state is set in both
	 * branches, and listeners are attached again on each bind to capture the current position and
	 * comment.
	 */
	private class CommentAdapter extends MBaseAdapter {

		public CommentAdapter(Context context) {
			super(context);
		}

		@Override
		public int getCount() {
			return commentList.size();
		}

		@Override
		public Object getItem(int position) {
			return commentList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHold hold;
			if (convertView == null) {
				hold = new ViewHold();
				convertView = View.inflate(mContext, R.layout.adapter_my_comment, null);
				hold.riv_comment_head = (CircleImageView) convertView.findViewById(R.id.riv_comment_head);
				hold.tv_nickname = (TextView) convertView.findViewById(R.id.tv_nickname);
				hold.tv_comment_time = (TextView) convertView.findViewById(R.id.tv_comment_time);
				hold.tv_comment_content = (TextView) convertView.findViewById(R.id.tv_comment_content);
				hold.ll_praise = (LinearLayout) convertView.findViewById(R.id.ll_praise);
				hold.iv_praise = (ImageView) convertView.findViewById(R.id.iv_praise);
				hold.tv_praise_num = (TextView) convertView.findViewById(R.id.tv_praise_num);
				hold.tv_comment_number = (TextView) convertView.findViewById(R.id.tv_comment_number);
				hold.rl_show_son = (RelativeLayout) convertView.findViewById(R.id.rl_show_son);
				hold.iv_show_son = (ImageView) convertView.findViewById(R.id.iv_show_son);
				hold.lv_son = (NoScrollListView) convertView.findViewById(R.id.lv_son);
				convertView.setTag(hold);
			} else {
				hold = (ViewHold) convertView.getTag();
			}

			final CarPlayComment carPlayComment = commentList.get(position);
			imageLoader.displayImage(carPlayComment.getAvatar(), hold.riv_comment_head);
			hold.tv_nickname.setText(carPlayComment.getNickname());
			hold.tv_comment_time.setText(carPlayComment.getAddtime());
			hold.tv_comment_content.setText(EmojiUtil.showEmoji(mContext, carPlayComment.getContent()));
			// Unboxing needs an entry for this id, which getComments adds for every comment it
			// loads.
			hold.iv_praise.setImageResource(isLikedMap.get(carPlayComment.getId()) ? R.drawable.liked : R.drawable.like);
			hold.tv_praise_num.setText(carPlayComment.getLike());
			hold.tv_comment_number.setText(carPlayComment.getComment_count());
			final List<CarPlayComment> sonList = carPlayComment.getSon();
			// With no replies, the toggle row and the reply list are both hidden.
			if (StringUtil.isEmpty(sonList)) {
				hold.rl_show_son.setVisibility(View.GONE);
				hold.lv_son.setVisibility(View.GONE);

			} else {
				hold.rl_show_son.setVisibility(View.VISIBLE);
				if (isShowSonMap.get(carPlayComment.getId())) {
					hold.iv_show_son.setImageResource(R.drawable.arrow_up_gray);
					hold.lv_son.setVisibility(View.VISIBLE);
				} else {
					hold.iv_show_son.setImageResource(R.drawable.arrow_down_gray);
					hold.lv_son.setVisibility(View.GONE);
				}
			}
			// The reply adapter gets this row's position so a tap on a reply targets this parent
			// row.
			CommentSonAdapter sonAdapter = new CommentSonAdapter(mContext, sonList, position);
			hold.lv_son.setAdapter(sonAdapter);

			final ViewHold boundHolder = hold;
			hold.ll_praise.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// A comment can be liked only once; tapping an already liked comment does
					// nothing.
					if (!isLikedMap.get(carPlayComment.getId())) {
						mobile = CacheUserData.readUserID();
						if (StringUtil.isEmpty(mobile)) {
							DialogUtil.showAlert(mContext, "登录之后才能点赞~", null, null, "确定", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
								}
							}, false);
						} else {
							isLikedMap.put(carPlayComment.getId(), true);
							boundHolder.iv_praise.setImageResource(R.drawable.liked);
							addLike(carPlayComment.getId());
							// The count string is parsed and raised by one locally, e.g. "12"
							// becomes "13"; it must hold a decimal integer or parseInt throws.
							commentList.get(position).setLike((Integer.parseInt(commentList.get(position).getLike()) + 1) + "");
							boundHolder.tv_praise_num.setText(commentList.get(position).getLike());
						}
					}
				}
			});

			// The expansion flag is stored per id, so a recycled row shows the right state when it
			// is bound again.
			hold.rl_show_son.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (isShowSonMap.get(carPlayComment.getId())) {
						isShowSonMap.put(carPlayComment.getId(), false);
						boundHolder.iv_show_son.setImageResource(R.drawable.arrow_down_gray);
						boundHolder.lv_son.setVisibility(View.GONE);
					} else {
						isShowSonMap.put(carPlayComment.getId(), true);
						boundHolder.iv_show_son.setImageResource(R.drawable.arrow_up_gray);
						boundHolder.lv_son.setVisibility(View.VISIBLE);
					}
				}
			});

			// Tapping the row makes this comment the reply target and toggles the input bar.
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					clickPosition = position;
					showHideComment(carPlayComment.getId());
				}
			});

			return convertView;
		}

		class ViewHold {
			CircleImageView riv_comment_head;
			TextView tv_nickname;
			TextView tv_comment_time;
			TextView tv_comment_content;
			LinearLayout ll_praise;
			ImageView iv_praise;
			TextView tv_praise_num;
			TextView tv_comment_number;
			RelativeLayout rl_show_son;
			ImageView iv_show_son;
			NoScrollListView lv_son;
		}

	}
	
	//表情的点击事件
	View.OnClickListener faceClick = new View.OnClickListener() {
		// The helper is created on the first tap and bound to addFaceToolView. Later taps switch
		// between showing the panel and hiding the keyboard, and hiding the panel, focusing the
		// field and showing the keyboard, with the icon swapped to match.
		public void onClick(View v) {
			if (mFaceHelper == null) {
				mFaceHelper = new SelectFaceHelper(mContext, addFaceToolView);
				mFaceHelper.setFaceOpreateListener(mOnFaceOprateListener);
			}
			if (!isVisbilityFace) {
				isVisbilityFace = true;
				iv_emoji.setImageResource(R.drawable.icon_keyboard);
				addFaceToolView.setVisibility(View.VISIBLE);
				KeyboardUtil.hideInputManager(mContext);
			} else {
				isVisbilityFace = false;
				iv_emoji.setImageResource(R.drawable.icon_emoji);
				addFaceToolView.setVisibility(View.GONE);
				et_comment_content.setFocusable(true);
				et_comment_content.requestFocus();
                KeyboardUtil.showInputManager(mContext);
			}

		}
	};

	SelectFaceHelper.OnFaceOprateListener mOnFaceOprateListener = new SelectFaceHelper.OnFaceOprateListener() {
		// A chosen emoji is appended to the end of the text, not inserted at the cursor.
		public void onFaceSelected(SpannableString spanEmojiStr) {
			if (null != spanEmojiStr) {
				et_comment_content.append(spanEmojiStr);
			}
		}

		@Override
		public void onFaceDeleted() {
			// The substring runs to the end of the text, so the emoji branch fires only when the
			// cursor sits right after a final ']' and the text holds a '['. In that case the text
			// from the last '[' up to the cursor is removed. For example, "hi[smile]" with the
			// cursor at 9 deletes 2..9, leaving "hi". Otherwise a single character before the
			// cursor is removed.
			int selection = et_comment_content.getSelectionStart();
			String text = et_comment_content.getText().toString();
			if (selection > 0) {
				String tail = text.substring(selection - 1);
				if ("]".equals(tail) && text.lastIndexOf("[") != -1) {
					int start = text.lastIndexOf("[");
					int end = selection;
					et_comment_content.getText().delete(start, end);
					return;
				}
				et_comment_content.getText().delete(selection - 1, selection);
			}
		}

	};
	
	/**
	 * Each call flips the bar's visibility, and pId is set to the argument either way. So tapping
	 * another row while the bar is open closes it, but leaves that row as the reply target.
	 */
	private void showHideComment(String pId) {
		if (ll_comment.getVisibility() == View.VISIBLE) {
			this.pId = pId;
			KeyboardUtil.hideInputManager(mContext);
			ll_comment.setVisibility(View.GONE);
		} else {
			this.pId = pId;
			ll_comment.setVisibility(View.VISIBLE);
			et_comment_content.setFocusable(true);
			et_comment_content.requestFocus();
			KeyboardUtil.showInputManager(mContext);
		}
	}
	
	/**
	 * Renders one comment's replies, inflating a fresh row for each. A tap replies to that reply's
	 * id while clickPosition points at the parent, so the new reply is filed under the parent
	 * comment.
	 */
	class CommentSonAdapter extends MBaseAdapter{
		private List<CarPlayComment> sonList;
		private int parentPosition;
		public CommentSonAdapter(Context context, List<CarPlayComment> list, int parentPosition) {
			super(context);
			sonList = list;
			this.parentPosition = parentPosition;
		}
		
		@Override
		public int getCount() {
			return sonList.size();
		}

		@Override
		public Object getItem(int position) {
			return sonList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			View view = View.inflate(mContext, R.layout.adapter_son_comment, null);
			ImageView riv_comment_son_head = (CircleImageView) view.findViewById(R.id.riv_comment_son_head);
			TextView tv_son_comment = (TextView) view.findViewById(R.id.tv_son_comment);
			imageLoader.displayImage(sonList.get(position).getAvatar(), riv_comment_son_head, defaultOptions);
			tv_son_comment.setText(EmojiUtil.showEmoji(mContext, sonList.get(position).getContent()));
			
			view.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					clickPosition = parentPosition;
					showHideComment(sonList.get(position).getId());
				}
			});
			
			return view;
		}
		
	}
	
	/**
	 * Raises the parent's reply count by one, e.g. "3" to "4", and puts the new comment first in
	 * its reply list. This needs clickPosition to be set, which every path that sets pId also
	 * does, and needs getSon to return a list that accepts add.
	 */
	private void updateShow(CarPlayComment carPlayComment) {
		commentList.get(clickPosition).setComment_count((Integer.parseInt(commentList.get(clickPosition).getComment_count()) + 1) + "");
		commentList.get(clickPosition).getSon().add(0, carPlayComment);
		commentAdapter.notifyDataSetChanged();
	}
}
