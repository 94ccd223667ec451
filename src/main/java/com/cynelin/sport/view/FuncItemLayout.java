/*
 * Inflates a row layout holding a name text, a value text and an icon into this ConstraintLayout,
 * then fills them from XML attributes. The setters change the same views later. Each setter keeps
 * its matching field in step with the view it updates.
 */
package com.cynelin.sport.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.cynelin.sport.R;

/**主页功能自定义Item布局
 *
 */
public class FuncItemLayout extends ConstraintLayout {

    private TextView tvItemName;
    private TextView tvItemValue;
    private ImageView ivItemIcon;
    private String eTextItemName="静静空间";
    private String eTextItemValue ="v1.0";
    private Drawable eDrawableItemIcon;

    public FuncItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        //1 通过布局配置器，填充布局
        LayoutInflater.from(context).inflate(R.layout.item_layout_func, this);
        //2 找到控件
        tvItemName=findViewById(R.id.tv_layout_item_func_name);
        // These lookups work only because the inflate call above passes this as the root and so
        // attaches the row's views to this layout.
        tvItemValue=findViewById(R.id.tv_layout_item_func_value);
        ivItemIcon=findViewById(R.id.iv_layout_item_func_icon);

        //3 获取自定义属性的值
        TypedArray ar = context.obtainStyledAttributes(attrs, R.styleable.FuncItemLayout);
        // getString gives null for an attribute missing from XML, which replaces the field's
        // initial text, so the TextView shows nothing.
        eTextItemName = ar.getString(R.styleable.FuncItemLayout_funcName);
        eTextItemValue = ar.getString(R.styleable.FuncItemLayout_funcValue);
        eDrawableItemIcon=ar.getDrawable(R.styleable.FuncItemLayout_funcIcon);
        //回收
        ar.recycle();

        //4 给控件进行赋值
        tvItemName.setText(eTextItemName);
        tvItemValue.setText(eTextItemValue);
        // Without an icon the image view is GONE until setItemIcon gives it one.
        if (eDrawableItemIcon!=null){
            ivItemIcon.setImageDrawable(eDrawableItemIcon);
        }else {
            ivItemIcon.setVisibility(View.GONE);
        }
    }

    public void setItemName(String itemName){
        this.eTextItemName=itemName;
        this.tvItemName.setText(eTextItemName);
    }

    public void setItemValue(String itemValue){
        this.eTextItemValue=itemValue;
        this.tvItemValue.setText(eTextItemValue);
    }

    public void setItemIcon(Drawable icon){
        this.eDrawableItemIcon=icon;
        this.ivItemIcon.setImageDrawable(icon);
        // A null icon hides the image view; any other icon makes it visible again, even after the
        // constructor hid it.
        this.ivItemIcon.setVisibility(icon != null ? View.VISIBLE : View.GONE);
    }
}
