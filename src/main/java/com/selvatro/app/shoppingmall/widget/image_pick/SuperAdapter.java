package com.selvatro.app.shoppingmall.widget.image_pick;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

/**
 * Holder-pattern adapter for list/grid views: a row view is built once by newListItemView, its
 * holder kept in the view's tag, and setListItemData binds the row for each position.
 */
public abstract class SuperAdapter extends BaseAdapter {

    protected Context mContext;
    //可为空: 数据更新时通知所在线程/列表
    protected Handler mHandler;
    protected ListView mListView;

    public SuperAdapter(Context context, Handler handler, ListView listView) {
        mContext = context;
        mHandler = handler;
        mListView = listView;
    }

    protected abstract View newListItemView(ViewGroup parent);

    protected abstract ViewHolder newViewHolder(View view, int position);

    protected abstract void setListItemData(ViewHolder holder, int position);

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = newListItemView(parent);
            holder = newViewHolder(convertView, position);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        setListItemData(holder, position);
        return convertView;
    }

    public static class ViewHolder {
    }
}
