/*
 * Base adapter that keeps its items in a list, reports their count and returns an item by
 * position. It uses the position itself as the item id, and it refreshes attached views after
 * items are added in bulk. Subclasses build rows with the shared context and inflater.
 */
package com.prilevex.library.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class BaseArrayListAdapter<E> extends BaseAdapter{

  protected List<E> mDatas = new ArrayList<>();
  protected Context mContext;
  protected LayoutInflater mInflater;

  public BaseArrayListAdapter(Context context, List<E> list) {
    mContext = context;
    mInflater = LayoutInflater.from(mContext);
    // A null or empty list keeps the default empty ArrayList. A non-empty list is kept by
    // reference, not copied.
    if(list != null && list.size() > 0){
      mDatas = list;
    }
  }

  @SafeVarargs
  public BaseArrayListAdapter(Context context, E... items) {
    mContext = context;
    mInflater = LayoutInflater.from(mContext);
    if(items != null && items.length > 0){
      mDatas = new ArrayList<>(Arrays.asList(items));
    }
  }

  @Override
  public int getCount() {
    return mDatas.size();
  }

  public void addAll(List<E> datas) {
    mDatas.addAll(datas);
    notifyDataSetChanged();
  }
  public void addAll(int index, List<E> datas) {
    mDatas.addAll(index, datas);
    notifyDataSetChanged();
  }

  @Override
  public E getItem(int position) {
    return mDatas.get(position);
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

}
