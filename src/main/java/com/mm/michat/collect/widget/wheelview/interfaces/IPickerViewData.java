package com.mm.michat.collect.widget.wheelview.interfaces;

/**
 * 用来给选择器提供数据的接口
 */

public interface IPickerViewData {
    /**
     * 选择器文字
     * @return
     */
    String getPickerViewText();
}
