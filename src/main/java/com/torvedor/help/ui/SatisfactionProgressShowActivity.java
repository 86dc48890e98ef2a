/*
 * Shows the signed-in user's satisfaction grades for one car model and the comment thread under
 * them, and posts new comments or replies. processLogic asks for the user's grade. On success,
 * setModelInfo fills the header with eight category scores, the user's total out of 40 and the
 * mean of the eight category averages, feeds the radar view, and the header is added to the list.
 * Success or failure, the comment list then loads into the shared list, with like and expand flags
 * kept per comment id across reloads. Tapping a comment or reply stores its id in pId and opens
 * the keyboard, so the next send posts a reply. An emoji panel takes turns with the keyboard for
 * inserting and deleting bracketed emoji tokens.
 */
package com.torvedor.help.ui;

import android.content.Context;
import android.os.SystemClock;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.dajia.android.base.exception.AppException;
import com.dajia.android.base.util.StringUtil;
import com.dravatec.activity.R;
import com.torvedor.android.framework.handler.Callback;
import com.torvedor.other.util.ToastUtil;
import com.torvedor.car.model.SatCommentModel;
import com.torvedor.help.model.DataSumModel;
import com.torvedor.help.model.UserGradeResult;
import com.torvedor.help.util.ShowScoreDetailDialog;
import com.torvedor.main.adapter.MBaseAdapter;
import com.torvedor.main.base.BaseTopActivity;
import com.torvedor.main.base.CacheUserData;
import com.torvedor.main.model.BaseResponse;
import com.torvedor.main.service.SF;
import com.torvedor.main.view.SatisfactionView;
import com.torvedor.other.common.widget.CircleImageView;
import com.torvedor.other.common.widget.NoScrollListView;
import com.torvedor.other.common.widget.emoji.SelectFaceHelper;
import com.torvedor.other.common.widget.emoji.util.EmojiUtil;
import com.torvedor.other.common.widget.emoji.util.ParseEmojiMsgUtil;
import com.torvedor.other.util.KeyboardUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * loadLayout must run before findView and setListener: findView calls findViewById on the content
 * view, and setListener uses satisfactionView, which exists only once initHeadView has inflated
 * the header.
 */
public class SatisfactionProgressShowActivity extends BaseTopActivity {

	private SatisfactionView satisfactionView;
	private TextView tv_oil_level_value;
	/**
	 * Radar values, one less than each category score, in the order air, oil, beauty, service,
	 * userful, space, airconditioner, park; a score of 4 becomes 3.
	 */
	private float[] scoreArray;
	private TextView tv_satisfaction_you_count;
	private TextView tv_satisfaction_score_vehicle;
	private TextView tv_satisfaction_score_service;
	private TextView tv_satisfaction_score_safe;
	private TextView tv_satisfaction_score_space;
	private TextView tv_satisfaction_score_oil;
	private TextView tv_satisfaction_score_air;
	private TextView tv_satisfaction_score_park;
	private TextView tv_satisfaction_score_airconditioner;
	private TextView tv_satisfaction_revent_value;
	private View headView;
	private UserGradeResult userGradeResult;
	/**
	 * Top-level comments shared by both adapters and the click handlers; initComentList refills it
	 * in place on every load.
	 */
	private List<SatCommentModel> list = new ArrayList<SatCommentModel>();
	private ListView lv_tip_list;
	/**
	 * Starts from the cached model id; findView replaces it with the "modelId" intent extra when
	 * one is present.
	 */
	private String modelid = CacheUserData.readModelId();
	private SatisfactionTipAdapter satisfactionTipAdapter;
	/**
	 * Category averages from the grade result's datasum. They stay null until a grade request
	 * succeeds and are handed to the detail dialog as they are.
	 */
	private Float avgair;
	private Float avgairconditioner;
	private Float avgoil;
	private Float avgpark;
	private Float avgservice;
	private Float avgspace;
	private Float avguserful;
	private Float avgbeauty;
	/**
	 * Keyed by comment id. initComentList adds false only for ids it has not seen, so a local like
	 * survives reloads. getView unboxes these values, so every listed id needs an entry.
	 */
	private Map<String, Boolean> isLikedMap = new HashMap<String, Boolean>();
	/**
	 * Per comment id, whether its replies are expanded; filled and kept across reloads the same
	 * way as isLikedMap.
	 */
	private Map<String, Boolean> isShowSonMap = new HashMap<String, Boolean>();
	private ImageView iv_emoji;

	// 评论框
	private EditText et_comment_content;
	private LinearLayout ll_comment;
	private int clickPosition = -1;// 当前回复的评论在列表中的位置
	/**
	 * Id of the comment being replied to; null means a top-level comment. Set by showHideComment
	 * and cleared after a successful send.
	 */
	private String pId;

	// 表情工具
	private SelectFaceHelper mFaceHelper;
	/**
	 * True while the emoji panel is showing instead of the keyboard; faceClick toggles it and
	 * touching the text box resets it.
	 */
	private boolean isVisbilityFace;
	private View addFaceToolView;
	private RelativeLayout rl_rl_tip_input_layout;

	@Override
	protected void findView() {

		// A missing or null "modelId" extra falls back to the cached model id.
		modelid = getIntent().getExtras().getString("modelId", null);
		if(null == modelid){
			modelid = CacheUserData.readModelId();
		}
		topbarView.setVisibility(View.VISIBLE);
		topbarView.setTitle("车辆满意度");
		topbarView.setLeftImage(R.drawable.button_back);
		topbarView.setLeftClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		lv_tip_list = (ListView) findViewById(R.id.lv_tip_list);
		et_comment_content = (EditText) findViewById(R.id.et_comment);
		ll_comment = (LinearLayout) findViewById(R.id.ll_comment);
		iv_emoji = (ImageView) findViewById(R.id.iv_emoji);
		// Makes the keyboard's action key report IME_ACTION_SEND, which the editor listener in
		// setListener turns into sendComment.
		et_comment_content.setImeOptions(EditorInfo.IME_ACTION_SEND);

		addFaceToolView = findViewById(R.id.add_tool);
	}

	@Override
	protected void loadLayout() {
		setContentView(R.layout.activity_satisfaction_progress_show);
		// The header is inflated detached here and only added to the list once grade data has
		// filled it.
		headView = initHeadView();

	}

	@Override
	protected void onClickEvent(View v) {
		switch (v.getId()) {

		// Tapping the radar opens the per-category averages; before a grade load succeeds these
		// are all null.
		case R.id.satisfactionView:
			ShowScoreDetailDialog.showAlert(mContext, avgoil, avgair, avgpark, avgspace, avgairconditioner, avguserful, avgservice, avgbeauty, true);
			break;
		}
	}

	/**
	 * The score TextViews already hold their category labels from the layout; setDiffrentText
	 * later appends the number to them.
	 */
	private View initHeadView() {
		View view = View.inflate(mContext, R.layout.view_satisfaction_header, null);
		tv_satisfaction_you_count = (TextView) view.findViewById(R.id.tv_satisfaction_you_count);
		tv_satisfaction_revent_value = (TextView) view.findViewById(R.id.tv_satisfaction_revent_value);

		tv_satisfaction_score_airconditioner = (TextView) view.findViewById(R.id.tv_satisfaction_score_airconditioner);
		tv_satisfaction_score_park = (TextView) view.findViewById(R.id.tv_satisfaction_score_park);
		tv_satisfaction_score_air = (TextView) view.findViewById(R.id.tv_satisfaction_score_air);
		tv_satisfaction_score_oil = (TextView) view.findViewById(R.id.tv_satisfaction_score_oil);

		tv_satisfaction_score_space = (TextView) view.findViewById(R.id.tv_satisfaction_score_space);
		tv_satisfaction_score_safe = (TextView) view.findViewById(R.id.tv_satisfaction_score_safe);
		tv_satisfaction_score_service = (TextView) view.findViewById(R.id.tv_satisfaction_score_service);
		tv_satisfaction_score_vehicle = (TextView) view.findViewById(R.id.tv_satisfaction_score_vehicle);

		satisfactionView = (SatisfactionView) view.findViewById(R.id.satisfactionView);
		return view;
	}

	@Override
	protected void processLogic() {

		// initComentList, reached from the grade callbacks, calls notifyDataSetChanged on
		// satisfactionTipAdapter, so the adapter must exist by the time those callbacks run.
		initGradeInfo();
		satisfactionTipAdapter = new SatisfactionTipAdapter(mContext);
		lv_tip_list.setAdapter(satisfactionTipAdapter);
	}

	/**
	 * Each score arrives as text and is parsed with Float.parseFloat, which throws on null or
	 * non-numeric input.
	 */
	private void setModelInfo() {
		if (userGradeResult != null) {

			float airconditioner = Float.parseFloat(userGradeResult.getAirconditioner());// 能效
			float park = Float.parseFloat(userGradeResult.getPark());// 停车
			float space = Float.parseFloat(userGradeResult.getSpace());// 空间
			float air = Float.parseFloat(userGradeResult.getAir());// 空气
			float userful = Float.parseFloat(userGradeResult.getUserful());// 安全
			float oil = Float.parseFloat(userGradeResult.getOil());// 油耗
			float service = Float.parseFloat(userGradeResult.getService());// 服务
			float beauty = Float.parseFloat(userGradeResult.getBeauty().toString());// 造型
			// 雷达图
			scoreArray = new float[] { air - 1, oil - 1, beauty - 1, service - 1, userful - 1, space - 1, airconditioner - 1, park - 1 };

			setDiffrentText(tv_satisfaction_score_airconditioner, airconditioner);// 能效
			setDiffrentText(tv_satisfaction_score_park, park);// 停车
			setDiffrentText(tv_satisfaction_score_air, air);// 空气
			setDiffrentText(tv_satisfaction_score_oil, oil);// 油耗

			setDiffrentText(tv_satisfaction_score_space, space);// 空间
			setDiffrentText(tv_satisfaction_score_safe, userful);// 安全
			setDiffrentText(tv_satisfaction_score_service, service);// 服务
			setDiffrentText(tv_satisfaction_score_vehicle, beauty);// 造型

			// 满意度
			DataSumModel dataSumModel = userGradeResult.getDatasum();
			avgair = dataSumModel.getAir();
			avgairconditioner = dataSumModel.getAirconditioner();
			avgoil = dataSumModel.getOil();
			avgpark = dataSumModel.getPark();
			avgservice = dataSumModel.getService();
			avgspace = dataSumModel.getSpace();
			avguserful = dataSumModel.getUserful();
			avgbeauty = dataSumModel.getBeauty();
			// Unboxes all eight Float averages, so any null throws. Example: averages summing to
			// 33.6 give 33.6 / 8 = 4.2, shown as "4.2分".
			double avgValue = (avgair + avgairconditioner + avgoil + avgpark + avgservice + avgspace + avguserful + avgbeauty) / 8.0f;

			// A plain sum, not a mean, shown against 40. Example: 4+3+5+4+4+3+5+4 = 32 is shown as
			// "32.0/40分".
			double yourValue = (air + airconditioner + oil + park + service + space + userful + beauty);
			BigDecimal yourValueBig = new BigDecimal(yourValue);
			// new BigDecimal(double) keeps the exact binary value and then rounds half-up to one
			// decimal, so 31.25, which is exact in binary, becomes 31.3.
			double yourScore = yourValueBig.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
			tv_satisfaction_you_count.setText(yourScore + "/40分");

			BigDecimal avgValueBig = new BigDecimal(avgValue);
			double avgScore = avgValueBig.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
			tv_satisfaction_revent_value.setText(avgScore + "分");
			// 设置数据，重绘
			satisfactionView.setDot(scoreArray);
		}
	}

	/**
	 * Appends two spaces, the value and "分" to the view's current text, so each call adds another
	 * copy. Example: label "油耗" with 4.0 gives "油耗  4.0分" (8 chars). The dark span covers 0..6 and
	 * the blue span covers 3..8, which is " 4.0分".
	 */
	private void setDiffrentText(TextView text, float value) {
		SpannableString sp = new SpannableString(text.getText().toString().trim() + "  " + value + "分");
		sp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_1e1c1d)), 0, sp.length() - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		sp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_0977fb)), sp.length() - 5, sp.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		text.setText(sp);
	}

	@Override
	protected void setListener() {
		satisfactionView.setOnClickListener(this);
		iv_emoji.setOnClickListener(faceClick);
		// Returning false lets the EditText still handle the touch and bring up the keyboard; the
		// emoji panel is closed first so the two don't show together.
		et_comment_content.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				isVisbilityFace = false;
				iv_emoji.setImageResource(R.drawable.icon_emoji);
				addFaceToolView.setVisibility(View.GONE);
				return false;
			}
		});
		et_comment_content.setOnEditorActionListener(new OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// event is null for IME actions; the Enter check covers hardware keys. Returning
				// true consumes the action so the IME does not handle it again.
				if (actionId == EditorInfo.IME_ACTION_SEND || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
					sendComment();
					return true;
				}

				return false;
			}
		});

	}

	/**
	 * Refuses when the cached user id is empty. Emoji spans in the box are converted back to
	 * message text before the empty-content check.
	 */
	public void sendComment() {
		if (StringUtil.isEmpty(CacheUserData.readUserID())) {
			ToastUtil.showMessage(mContext, "评论需要登录的哟~");
		} else {
			String content = ParseEmojiMsgUtil.convertToMsg(et_comment_content.getText(), mContext);

			if (StringUtil.isEmpty(content)) {
				ToastUtil.showMessage(mContext, "您还未添加评论内容哦~");
				return;
			}
			// Blocks further clicks on the box while the request is in flight; both the success
			// and error paths turn clicking back on.
			et_comment_content.setClickable(false);
			// pId is null for a top-level comment and a comment id when replying. userGradeResult
			// is set only after a successful grade request; until then the comment has no grade.
			SF.carPlay().satCommentsAdd(modelid, CacheUserData.readUserID(), CacheUserData.readUser().getNickname(), content,
					userGradeResult == null ? null : userGradeResult.getSumavg() + "", pId, new Callback<Void, Void, BaseResponse<SatCommentModel>>() {

						@Override
						public void onSuccess(BaseResponse<SatCommentModel> result) {

							// On any code other than "200" the text and pId are kept, so the same
							// comment or reply can be sent again.
							if (result.getCode().equals("200")) {

								et_comment_content.setText("");
								hideComment();
								pId = null;
								// Reloads the whole list so the new comment or reply appears.
								initComentList();
							}
							et_comment_content.setClickable(true);
							super.onSuccess(result);
						}

						@Override
						public void onError(AppException e) {
							et_comment_content.setClickable(true);
							super.onError(e);
						}
					});
		}
	}

	/**
	 * Only a null user id is refused here; an empty id still requests the list.
	 */
	private void initComentList() {
		if (CacheUserData.readUserID() == null) {
			ToastUtil.showMessage(mContext, "请先登录");
		} else {
			SF.carPlay().satCommentsList(modelid, "0", new Callback<Void, Void, BaseResponse<List<SatCommentModel>>>() {

				@Override
				public void onSuccess(BaseResponse<List<SatCommentModel>> result) {

					// A false from handleResult means the response is usable; otherwise its error
					// message is shown and the list is left as it was.
					if (!handleResult(result)) {

						List<SatCommentModel> comments = result.getData();
						if (comments == null) {
							comments = new ArrayList<SatCommentModel>();
						}
						// Adds a false flag only for unseen ids, keeping existing like and expand
						// state; a null data list is treated as empty.
						for (SatCommentModel comment : comments) {
							if (!isLikedMap.containsKey(comment.getId())) {
								isLikedMap.put(comment.getId(), false);
							}
							if (!isShowSonMap.containsKey(comment.getId())) {
								isShowSonMap.put(comment.getId(), false);
							}
						}
						list.clear();
						list.addAll(comments);
						satisfactionTipAdapter.notifyDataSetChanged();
					} else {
						ToastUtil.showMessage(mContext, result.getErrormsg());
					}
					super.onSuccess(result);
				}

			});
		}
	}

	/**
	 * The request result is not inspected. The caller has already updated the like icon and count
	 * before this runs.
	 */
	private void addLike(String id) {
		if (CacheUserData.readUserID() == null) {
			ToastUtil.showMessage(mContext, "请先登录");
		} else {
			SF.carPlay().likeAdd(id, CacheUserData.readUserID(), "3", new Callback<Void, Void, BaseResponse<Object>>() {
			});
		}
	}

	/**
	 * Binds top-level comments using recycled rows and a ViewHold tag. Each bind attaches fresh
	 * click listeners that capture that row's comment and position.
	 */
	private class SatisfactionTipAdapter extends MBaseAdapter {

		public SatisfactionTipAdapter(Context context) {
			super(context);
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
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
				convertView = View.inflate(mContext, R.layout.adapter_my_comment1, null);
				hold.riv_comment_head = (CircleImageView) convertView.findViewById(R.id.riv_comment_head);
				hold.tv_nickname = (TextView) convertView.findViewById(R.id.tv_nickname);
				hold.tv_comment_score = (TextView) convertView.findViewById(R.id.tv_comment_score);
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

			final SatCommentModel carPlayComment = list.get(position);
			imageLoader.displayImage(carPlayComment.getAvatar(), hold.riv_comment_head);
			hold.tv_nickname.setText(carPlayComment.getNickname());
			hold.tv_comment_score.setText(carPlayComment.getVegrade() + "分");
			hold.tv_comment_time.setText(carPlayComment.getAddtime());
			hold.tv_comment_content.setText(EmojiUtil.showEmoji(mContext, carPlayComment.getContent()));
			// Throws if the id has no isLikedMap entry, which initComentList prevents for every
			// listed comment.
			hold.iv_praise.setImageResource(isLikedMap.get(carPlayComment.getId()) ? R.drawable.liked : R.drawable.like);
			hold.tv_praise_num.setText(carPlayComment.getLike());
			hold.tv_comment_number.setText(carPlayComment.getComment_count());

			final List<SatCommentModel> sonList = carPlayComment.getSon();
			// Rows without replies hide both the expand toggle and its arrow; otherwise the arrow
			// and reply list follow isShowSonMap.
			if (StringUtil.isEmpty(sonList)) {
				hold.rl_show_son.setVisibility(View.GONE);
				hold.iv_show_son.setVisibility(View.GONE);

			} else {

				hold.rl_show_son.setVisibility(View.VISIBLE);
				hold.iv_show_son.setVisibility(View.VISIBLE);
				if (isShowSonMap.get(carPlayComment.getId())) {
					hold.iv_show_son.setImageResource(R.drawable.arrow_up_gray);
					hold.lv_son.setVisibility(View.VISIBLE);
				} else {
					hold.iv_show_son.setImageResource(R.drawable.arrow_down_gray);
					hold.lv_son.setVisibility(View.GONE);
				}
				// A new reply adapter is built on every bind, carrying the parent's position for
				// reply taps.
				CommentSonAdapter sonAdapter = new CommentSonAdapter(mContext, sonList, position);
				hold.lv_son.setAdapter(sonAdapter);
			}

			final ViewHold holder = hold;
			hold.ll_praise.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// A like is only ever added, never removed. The count is parsed as an integer,
					// so "12" becomes "13"; non-numeric text throws.
					if (!isLikedMap.get(carPlayComment.getId())) {
						isLikedMap.put(carPlayComment.getId(), true);
						holder.iv_praise.setImageResource(R.drawable.liked);
						addLike(carPlayComment.getId());
						list.get(position).setLike(Integer.parseInt(list.get(position).getLike()) + 1 + "");
						holder.tv_praise_num.setText(list.get(position).getLike());
					}
				}
			});
			hold.rl_show_son.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Flips the stored expand flag and updates the arrow and reply list directly,
					// without rebinding the row.
					if (isShowSonMap.get(carPlayComment.getId())) {
						isShowSonMap.put(carPlayComment.getId(), false);
						holder.iv_show_son.setImageResource(R.drawable.arrow_down_gray);
						holder.lv_son.setVisibility(View.GONE);
					} else {
						isShowSonMap.put(carPlayComment.getId(), true);
						holder.iv_show_son.setImageResource(R.drawable.arrow_up_gray);
						holder.lv_son.setVisibility(View.VISIBLE);
					}
				}
			});
			// Tapping a row makes its comment the reply target and opens the keyboard.
			convertView.setOnClickListener(new OnClickListener() {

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
			TextView tv_comment_score;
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

	/**
	 * 第二个等级评论
	 */
	class CommentSonAdapter extends MBaseAdapter {
		/**
		 * Replies to one comment, with no row recycling: each getView inflates a fresh row.
		 * Tapping a reply sets pId to the reply's own id, not its parent's.
		 */
		private List<SatCommentModel> sonList;
		private int parentPosition;

		public CommentSonAdapter(Context context, List<SatCommentModel> list, int parentPosition) {
			super(context);
			this.sonList = list;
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
			view.setOnClickListener(new OnClickListener() {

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
	 * Clearing focus after hiding the keyboard leaves the box unfocused until the next reply tap
	 * or touch.
	 */
	private void hideComment() {
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		// toggleSoftInput flips the keyboard state, so this hides it only if it is currently
		// shown.
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
		et_comment_content.clearFocus();
	}

	/**
	 * The parameter shadows the field; this.pId records the reply target that sendComment sends.
	 */
	private void showHideComment(String pId) {
		this.pId = pId;
		et_comment_content.setFocusable(true);
		et_comment_content.requestFocus();
		// Blocks the UI thread for 200 ms between the focus request and showing the keyboard.
		SystemClock.sleep(200);
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		imm.showSoftInput(et_comment_content, 0);

	}

	/**
	 * Without a user id, nothing loads: neither grades nor comments. With one, the comment list
	 * loads after the grade response in both callbacks.
	 */
	private void initGradeInfo() {
		if (CacheUserData.readUserID() == null) {
			ToastUtil.showMessage(mContext, "请先登录");
		} else {
			SF.help().userGradeInfo(CacheUserData.readUserID(), modelid, new Callback<Void, Void, BaseResponse<UserGradeResult>>() {

				@Override
				public void onSuccess(BaseResponse<UserGradeResult> result) {
					if (result.getCode().equals("200")) {
						userGradeResult = result.getData();
						setModelInfo();
						// The header is added only when the grade loads with code "200"; otherwise
						// the list shows comments without it.
						lv_tip_list.addHeaderView(headView);
					} else {
						ToastUtil.showMessage(mContext, result.getErrormsg());
					}
					super.onSuccess(result);
					initComentList();
				}

				@Override
				public void onError(AppException e) {
					initComentList();
					super.onError(e);
				}

			});
		}
	}

	// 表情处理
	OnClickListener faceClick = new OnClickListener() {

		@Override
		public void onClick(View v) {

			// The emoji helper is created on the first tap, bound to addFaceToolView, and reused
			// after that.
			if (mFaceHelper == null) {
				mFaceHelper = new SelectFaceHelper(mContext, addFaceToolView);
				mFaceHelper.setFaceOpreateListener(mOnFaceOprateListener);
			}

			// The panel and the keyboard take turns: closing the panel refocuses the box and shows
			// the keyboard, and opening it hides the keyboard.
			if (isVisbilityFace) {
				isVisbilityFace = false;
				iv_emoji.setImageResource(R.drawable.icon_emoji);
				addFaceToolView.setVisibility(View.GONE);
				et_comment_content.setFocusable(true);
				et_comment_content.requestFocus();
				KeyboardUtil.showInputManager(mContext);
			} else {
				isVisbilityFace = true;
				iv_emoji.setImageResource(R.drawable.icon_keyboard);
				addFaceToolView.setVisibility(View.VISIBLE);
				KeyboardUtil.hideInputManager(mContext);
			}
		}
	};

	SelectFaceHelper.OnFaceOprateListener mOnFaceOprateListener = new SelectFaceHelper.OnFaceOprateListener() {

		@Override
		public void onFaceSelected(SpannableString spanEmojiStr) {
			// The emoji span is appended at the end of the text, not at the cursor.
			if (spanEmojiStr != null) {

				et_comment_content.append(spanEmojiStr);
			}
		}

		@Override
		public void onFaceDeleted() {

			// The whole bracketed token is removed only when the cursor is at the end of the text,
			// the last character is ']' and a '[' comes before it. Then everything from the last '['
			// up to the cursor is deleted: "hi[ab]" with the cursor at 6 becomes "hi". Anywhere
			// else, one character before the cursor is removed.
			int selection = et_comment_content.getSelectionStart();
			String text = et_comment_content.getText().toString();
			// A cursor at 0, or -1 when there is no selection, deletes nothing.
			if (selection > 0) {
				String tail = text.substring(selection - 1);

				if ("]".equals(tail) && text.lastIndexOf("[") >= 0) {
					// With the cursor at the end, the last '[' in the whole text is the one that
					// opens the trailing token.
					int start = text.lastIndexOf("[");
					int end = selection;
					et_comment_content.getText().delete(start, end);
				} else {
					et_comment_content.getText().delete(selection - 1, selection);
				}

			}
		}
	};
}
