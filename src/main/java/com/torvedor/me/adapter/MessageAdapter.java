/*
 * Adapter that binds a list of MessageModel rows to views. Each row is inflated once and then
 * recycled through convertView. A ViewHolder stored as the view's tag caches the row's image and
 * text views, so a reused row skips findViewById and is only rebound. imageLoader and
 * defaultOptions are inherited from MBaseAdapter.
 */
package com.torvedor.me.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravatec.activity.R;
import com.torvedor.main.adapter.MBaseAdapter;
import com.torvedor.me.model.MessageModel;

import java.util.List;

/**
 * One row per message: its picture and its text.
 */
public class MessageAdapter extends MBaseAdapter {

	private List<MessageModel> messageList;

	public MessageAdapter(Context context, List<MessageModel> messageList) {
		super(context);
		this.messageList = messageList;
	}

	/**
	 * Only the reference is replaced. The list does not redraw until the caller calls
	 * notifyDataSetChanged.
	 */
	public void setList(List<MessageModel> messageList) {
		this.messageList = messageList;
	}

	@Override
	public int getCount() {
		return messageList.size();
	}

	@Override
	public Object getItem(int position) {
		return messageList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A null convertView means there is no row to reuse, so a new row is inflated and its
		// holder is attached as the tag. Later calls for a recycled row read the holder back from
		// the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(mContext, R.layout.adapter_message, null);
			holder.iv_msg_pic = (ImageView) convertView.findViewById(R.id.iv_msg_pic);
			holder.tv_msg_content = (TextView) convertView.findViewById(R.id.tv_msg_content);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		MessageModel message = messageList.get(position);
		holder.tv_msg_content.setText(message.getContent());
		// The picture is set on every bind, so a recycled row never keeps the previous message's
		// image.
		imageLoader.displayImage(message.getImgurl(), holder.iv_msg_pic, defaultOptions);
		return convertView;
	}

	class ViewHolder {
		ImageView iv_msg_pic;
		TextView tv_msg_content;
	}
}
