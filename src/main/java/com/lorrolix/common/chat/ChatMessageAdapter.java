/*
 * Feeds a list view from the caller's ChatItem list, which is held rather than copied, so rows
 * follow whatever the caller puts in it. getView builds or reuses a TextView per row and places
 * the text and head image by the item's incoming flag.
 */
package com.lorrolix.common.chat;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Shows the chat items of ChatActivity: one text row each, name and date above the text, the
 * writer's head image beside it; incoming rows on the left, the local player's on the right.
 */
public class ChatMessageAdapter extends BaseAdapter {
	private final Context context;
	private final List<ChatItem> items;

	public ChatMessageAdapter(Context context, List<ChatItem> items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an item's id changes when items before it are
		// inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled view that is not a TextView is dropped and a new TextView is made.
		TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
		ChatItem item = items.get(position);
		// Each row shows the name, two spaces and the date, then the text on a second line.
		row.setText(item.getName() + "  " + item.getDate() + "\n" + item.getText());
		row.setGravity(item.isIncoming() ? Gravity.LEFT : Gravity.RIGHT);
		// A null path gives no image, and decodeFile returns null for a file it cannot read, which
		// also leaves the side empty.
		Bitmap head = item.getHeadPath() == null ? null : BitmapFactory.decodeFile(item.getHeadPath());
		Drawable drawable = head == null ? null : new BitmapDrawable(context.getResources(), head);
		// The head goes on the aligned side. Passing null for the other three sides clears any
		// image left on a recycled row.
		if (item.isIncoming()) {
			row.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
		} else {
			row.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
		}
		return row;
	}
}
