/*
 * Binds a list of PlayCarModel posts to list rows, showing a sized preview image, title,
 * description, counts and a like control, and opens WebPlayCarActivity with the tapped post. The
 * constructor reads the screen metrics once, and getView uses that width to size every preview.
 * isLikedMap is shared by setList, which seeds new ids as false, and getView's like handler, which
 * flips an id to true, so like state survives list reloads. The like handler also stores the user
 * id in mobile, which addLike then sends.
 */
package com.torvedor.car.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dajia.android.base.util.StringUtil;
import com.dravatec.activity.R;
import com.torvedor.android.framework.handler.Callback;
import com.torvedor.android.tools.log.Logger;
import com.torvedor.car.model.PlayCarModel;
import com.torvedor.main.adapter.MBaseAdapter;
import com.torvedor.main.base.CacheUserData;
import com.torvedor.main.model.BaseResponse;
import com.torvedor.main.service.SF;
import com.torvedor.other.common.webview.ui.WebPlayCarActivity;
import com.torvedor.other.util.DialogUtil;
import com.torvedor.other.util.PhoneUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PlayCarAdapter extends MBaseAdapter{

	/**
	 * Kept by reference, not copied; a null list is replaced by an empty one so getCount and
	 * getView never dereference null.
	 */
	private List<PlayCarModel> mplayList;
	/**
	 * Keyed by post id; a missing key counts as not liked, because reads go through
	 * Boolean.TRUE.equals.
	 */
	private Map<String, Boolean> isLikedMap; 
	private DisplayMetrics metric;
	/**
	 * Written by the like handler just before addLike runs, so addLike sends whichever user id was
	 * read last.
	 */
	private String mobile;
	/**
	 * The context must be an Activity, since the constructor casts it to reach the window manager;
	 * unlike setList, this does not seed isLikedMap.
	 */
	public PlayCarAdapter(Context context, List<PlayCarModel> list) {
		super(context);
		this.mplayList = list;
		if (mplayList == null) {
			mplayList = new ArrayList<PlayCarModel>();
		}
		isLikedMap = new HashMap<String, Boolean>();
		// Filled only here, so getView keeps using the width from construction time.
		metric = new DisplayMetrics();
		((Activity)mContext).getWindowManager().getDefaultDisplay().getMetrics(metric); 
		Logger.E("===================="+metric.widthPixels+"-----"+metric.heightPixels+"-----"+metric.density+"----"+metric.densityDpi);
	}

	/**
	 * Ids already in the map keep their flag, so a liked post stays liked after a reload. getView
	 * reads an id that never passed through here as not liked.
	 */
	public void setList(List<PlayCarModel> list) {
		this.mplayList = list;
		if (mplayList == null) {
			mplayList = new ArrayList<PlayCarModel>();
		}
		for (PlayCarModel p : mplayList) {
			if (!isLikedMap.containsKey(p.getId())) {
				isLikedMap.put(p.getId(), false);
			}
		}
	}
	
	@Override
	public int getCount() {
		return mplayList.size();
	}

	@Override
	public Object getItem(int position) {
		return mplayList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids follow row order rather than the post.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHold holder = null;
		// Recycled rows reuse their holder, so every view below is reset on each call or it would
		// keep the previous post's content.
		if (convertView == null) {
			holder = new ViewHold();
			convertView = View.inflate(mContext, R.layout.adapter_play_car, null);
			holder.mTvTittle = (TextView) convertView.findViewById(R.id.tv_tittle_play_car);
			holder.mTvDescription = (TextView) convertView.findViewById(R.id.tv_description_play_car);
			holder.mIvPreview = (ImageView) convertView.findViewById(R.id.iv_preview);
			holder.rl_preview = (RelativeLayout) convertView.findViewById(R.id.rl_preview);
			holder.mVideoIcon = (ImageView) convertView.findViewById(R.id.iv_vedio);
			holder.mBrows = (ImageView) convertView.findViewById(R.id.iv_browse);
			holder.mTvBrowse = (TextView) convertView.findViewById(R.id.tv_browse_num);
			holder.ll_praise_list = (LinearLayout) convertView.findViewById(R.id.ll_praise_list);
			holder.iv_praise = (ImageView) convertView.findViewById(R.id.iv_praise);
			holder.mTvPraise = (TextView) convertView.findViewById(R.id.tv_praise_num);
			holder.mTvComment = (TextView) convertView.findViewById(R.id.tv_comment_num);
			holder.mTvTime = (TextView) convertView.findViewById(R.id.tv_time_play_car);
			convertView.setTag(holder);
		} else {
			holder = (ViewHold) convertView.getTag();
		}
		final PlayCarModel playCarModel = mplayList.get(position);
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.rl_preview.getLayoutParams();
		// Example: if dip2px gives 90 on a 1080-pixel-wide screen, the width is 990 and the height
		// is 990 / 2.164 ≈ 457.48, truncated to 457.
		params.width = metric.widthPixels - PhoneUtil.dip2px(mContext, 30.0f);
		params.height = (int)((metric.widthPixels - PhoneUtil.dip2px(mContext, 30.0f))/2.164);
		holder.rl_preview.setLayoutParams(params);
		// The placeholder goes in first so a recycled row does not show the old post's image while
		// the new thumbnail loads.
		holder.mIvPreview.setImageResource(R.drawable.pic_thumb);
		imageLoader.displayImage(playCarModel.getThumb(), holder.mIvPreview, defaultOptions);
		holder.mTvTittle.setText(playCarModel.getTitle());
		holder.mTvDescription.setText(playCarModel.getDescription());
		// Type 1 shows the video badge and the "played" icon; every other type hides the badge and
		// shows the browse icon.
		if (playCarModel.getType() == 1) {
			holder.mVideoIcon.setVisibility(View.VISIBLE);
			holder.mBrows.setBackgroundResource(R.drawable.played);
		} else {
			holder.mVideoIcon.setVisibility(View.GONE);
			holder.mBrows.setBackgroundResource(R.drawable.browse);
		}
		holder.mTvBrowse.setText(playCarModel.getPost_hits());
		holder.mTvComment.setText(playCarModel.getComment_count());
		holder.iv_praise.setImageResource(Boolean.TRUE.equals(isLikedMap.get(playCarModel.getId())) ? R.drawable.liked : R.drawable.like);
		holder.mTvPraise.setText(playCarModel.getPost_like());
		holder.mTvTime.setText(playCarModel.getTime());
		// A final copy lets the click listener update this row's views.
		final ViewHold hold = holder;
		holder.ll_praise_list.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Acts only while the post is not liked; there is no unlike, so later taps do
				// nothing.
				if (!Boolean.TRUE.equals(isLikedMap.get(playCarModel.getId()))) {
					mobile = CacheUserData.readUserID();
					// With no stored user id, only an alert is shown and no state changes.
					if (StringUtil.isEmpty(mobile)) {
						DialogUtil.showAlert(mContext, "登录之后才能点赞~", null, null, "确定", 
								new DialogInterface.OnClickListener() {
									
									@Override
									public void onClick(DialogInterface dialog, int which) {
										dialog.dismiss();
									}
								}, false);
					} else {
						// The flag, icon and count change locally at once; addLike's response is
						// not read.
						isLikedMap.put(playCarModel.getId(), true);
						hold.iv_praise.setImageResource(R.drawable.liked);
						addLike(playCarModel.getId());
						// The count string is parsed and incremented, e.g. "12" becomes "13";
						// non-numeric text makes parseInt throw NumberFormatException.
						mplayList.get(position).setPost_like(
								(Integer.parseInt(mplayList.get(position).getPost_like()) + 1) + "");
						hold.mTvPraise.setText(mplayList.get(position).getPost_like());
					}
				}
			}
		});
		// The whole model travels as the "playcar" extra, which requires it to be Serializable or
		// Parcelable.
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, WebPlayCarActivity.class);
				intent.putExtra("playcar", playCarModel);
				mContext.startActivity(intent);
			}
		});
		return convertView;
	}

	class ViewHold {
		ImageView mIvPreview;
		RelativeLayout rl_preview;
		TextView mTvTittle;
		TextView mTvDescription;
		ImageView mVideoIcon;
		ImageView mBrows;
		TextView mTvBrowse;
		LinearLayout ll_praise_list;
		ImageView iv_praise;
		TextView mTvPraise;
		TextView mTvComment;
		TextView mTvTime;
	}
	
	/**
	 * 点赞维护
	 * @param post_id
	 */
	private void addLike(String post_id) {
		// Sends the post id, the mobile field and type "1"; the empty callback ignores the result,
		// and mobile must be set before this call.
		SF.carPlay().likeAdd(post_id, mobile, 
				"1", new Callback<Void, Void, BaseResponse<Object>>() {

		});
 	}
}
