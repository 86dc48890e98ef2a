/*
 * Adapter for comment rows showing the avatar, nickname, emoji-rendered content, time, like count
 * and comment count. Tapping a row opens WebPlayCarActivity with that row's model. A null list is
 * swapped for an empty one in both the constructor and setList, so getCount never dereferences
 * null and an absent list shows zero rows. Rows are recycled through a ViewHolder kept in the view
 * tag.
 */
package com.torvedor.help.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravatec.activity.R;
import com.torvedor.car.model.SatCommentModel;
import com.torvedor.main.adapter.MBaseAdapter;
import com.torvedor.other.common.webview.ui.WebPlayCarActivity;
import com.torvedor.other.common.widget.emoji.util.EmojiUtil;

import java.util.ArrayList;
import java.util.List;

public class SatisfactionTipAdapter extends MBaseAdapter {

	/**
	 * Never null after construction or setList.
	 */
	private List<SatCommentModel> mplayList;

	public SatisfactionTipAdapter(Context context,List<SatCommentModel> list) {
		super(context);
		mplayList= list;
		if (mplayList==null) {
			mplayList = new ArrayList<SatCommentModel>();
		}
	}

	/**
	 * Only replaces the reference. The list view shows the new data only once the adapter is
	 * notified of the change.
	 */
	public void setList(List<SatCommentModel> list)
	{
		mplayList= list;
		if (mplayList==null) {
			mplayList = new ArrayList<SatCommentModel>();
		}
	}
	@Override
	public int getCount() {
		return mplayList.size();
	}

	@Override
	public Object getItem(int item) {
		return mplayList.get(item);
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHold hold;
		// Child views are looked up only for new rows; recycled rows reuse the holder from the
		// tag.
		if (convertView==null) {
			hold = new ViewHold();
			convertView = View.inflate(mContext, R.layout.adapter_play_car,
					null);
			
			hold.mTvTittle = (TextView) convertView.findViewById(R.id.tv_tittle_play_car);
			hold.mTvDescription = (TextView) convertView.findViewById(R.id.tv_description_play_car);
			hold.mIvPreview = (ImageView) convertView.findViewById(R.id.iv_preview);
			hold.mVideoIcon = (ImageView) convertView.findViewById(R.id.iv_vedio);
			hold.mBrows = (ImageView) convertView.findViewById(R.id.iv_browse);
			hold.mTvBrowse = (TextView) convertView.findViewById(R.id.tv_browse_num);
			hold.mTvPraise = (TextView) convertView.findViewById(R.id.tv_praise_num);
			hold.mTvComment = (TextView) convertView.findViewById(R.id.tv_comment_num);
			hold.mTvTime = (TextView) convertView.findViewById(R.id.tv_time_play_car);

			convertView.setTag(hold);
		} else {
			hold = (ViewHold) convertView.getTag();
		}
		final SatCommentModel playCarModel = mplayList.get(position);
		// The listener is set on every bind, so it captures this position's model and replaces the
		// one a recycled row carried.
		convertView.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Intent intent = new Intent(mContext, WebPlayCarActivity.class);
				// The whole model travels under the key "playcar", so its type must be one that
				// putExtra accepts, such as Serializable or Parcelable.
				intent.putExtra("playcar", playCarModel);
				mContext.startActivity(intent);
			}
		});
		// Reset to pic_thumb before loading, so a recycled row does not show the previous avatar
		// while the new one loads.
		hold.mIvPreview.setImageResource(R.drawable.pic_thumb);
		imageLoader.displayImage(playCarModel.getAvatar(), hold.mIvPreview, defaultOptions);
		hold.mTvTittle.setText(playCarModel.getNickname());
		// EmojiUtil renders emoji in the content before display.
		hold.mTvDescription.setText(EmojiUtil.showEmoji(mContext, playCarModel.getContent()));
		hold.mTvTime.setText(playCarModel.getAddtime());
		hold.mTvPraise.setText(playCarModel.getLike());
		hold.mTvComment.setText(playCarModel.getComment_count());
		
		return convertView;
	}

	/**
	 * Holder cached in the row's tag so that findViewById runs only when a row is first inflated.
	 */
	class ViewHold {
		TextView mTvTittle;
		TextView mTvDescription;
		TextView mTvBrowse;
		TextView mTvPraise;
		TextView mTvComment;
		TextView mTvTime;
		ImageView mIvPreview;
		ImageView mVideoIcon;
		ImageView mBrows;
	}
}
