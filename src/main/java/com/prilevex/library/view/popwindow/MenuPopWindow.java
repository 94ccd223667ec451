/*
 * Popup menu that lists MenuModel items in a ListView, dismisses itself on a tap and reports the
 * tapped position and item to an optional OnDataCallback. The callback constructor chains to the
 * two-argument form, which sets wrap-content size and a background. That form chains to the sizing
 * constructor, which inflates the layout and binds the adapter.
 */
package com.prilevex.library.view.popwindow;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.prilevex.dandelionlibrary.R;
import com.prilevex.library.adapter.BaseArrayListAdapter;
import com.prilevex.library.callback.OnDataCallback;

import java.util.List;

/**
 * ListView的PopWindow菜单选项
 *
 */
public class MenuPopWindow extends PopupWindow {

    private View mView;
    private Context mContext;
    private ListView listView;
    private List<MenuModel> mDataList;

    public MenuPopWindow(Context context, List<MenuModel> list, final OnDataCallback iCallback){

        this(context,list);
        // Assigned after the chained constructors have bound the list. This works because the
        // click listener reads the field only when a tap happens.
        mDataCallback = iCallback;
    }
    private OnDataCallback<MenuModel> mDataCallback;

    public MenuPopWindow(Context context, List<MenuModel> list){

        //这两个参数是PopWindow的宽高，本质上也是View的宽高
        this(context, list, ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        // Only the two- and three-argument constructors set this empty background; the sizing
        // constructor alone leaves the default.
        setBackgroundDrawable(new BitmapDrawable());
    }

    public MenuPopWindow(Context context,List<MenuModel> list, int width, int height){

        super(context);
        mContext = context;
        mDataList = list;
        //布局的大小是相对于屏幕来说的，本质上也是View的宽高
        setWidth(width);
        setHeight(height);
        //设置PopupWindow可触摸，就是点击外部消失你的菜单
        setFocusable(true);
        setOutsideTouchable(true);
        setTouchable(true);
        mView = LayoutInflater.from(context).inflate(R.layout.layout_popwindow_dandelion,null);
        setContentView(mView);
        //初始化MenuAdapter
        initAdapter();
    }

    private void initAdapter(){

        listView = mView.findViewById(R.id.listview_popwindow);
        BaseArrayListAdapter<MenuModel> adapter = new BaseArrayListAdapter<MenuModel>(mContext,mDataList) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {

                MenuModel bean = getItem(position);
                // A fresh row is inflated on every call, and convertView is not reused.
                View view = LayoutInflater.from(mContext).inflate(R.layout.list_item_popwindow,parent,false);
                TextView contentTv = view.findViewById(R.id.tv_item_popwindow_menu);
                // Only the item text is shown; the id travels with the model for the callback's
                // use.
                contentTv.setText(bean.item);
                return view;
            }
        };
        listView.setAdapter(adapter);
        setClickListener(listView);
    }

    private void setClickListener(final ListView listView){

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Reads from the same list the adapter shows, so the position maps directly to the
                // tapped row.
                MenuModel bean = mDataList.get(position);
                // The popup is dismissed before the callback runs, so the callback sees it already
                // closed.
                dismiss();
                if (mDataCallback != null) {
                    mDataCallback.onResult(position,bean);
                }
            }
        });
    }

    /**
     * 菜单选项对象
     */
    public static class MenuModel {

        public int id;
        public String item;

        public MenuModel(int id,String item){

            this.id = id;
            this.item = item;
        }
    }
}
