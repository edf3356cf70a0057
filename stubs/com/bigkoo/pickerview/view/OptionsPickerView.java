// Android-PickerView stand-in: one to three cascading option wheels (items shown by IPickerViewData text or toString)
package com.bigkoo.pickerview.view;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.interfaces.IPickerViewData;

import java.util.ArrayList;
import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {
    private final WheelView mWheel1, mWheel2, mWheel3;
    private List<T> mOptions1;
    private List<List<T>> mOptions2;
    private List<List<List<T>>> mOptions3;

    public OptionsPickerView(PickerOptions options) {
        super(options);
        mWheel1 = addWheel(null);
        mWheel2 = addWheel(null);
        mWheel3 = addWheel(null);
        mWheel1.setOnItemSelectedListener(i -> refresh(2));
        mWheel2.setOnItemSelectedListener(i -> refresh(3));
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        mOptions1 = options1Items;
        mOptions2 = options2Items;
        mOptions3 = options3Items;
        mWheel2.setVisibility(options2Items == null ? android.view.View.GONE : android.view.View.VISIBLE);
        mWheel3.setVisibility(options3Items == null ? android.view.View.GONE : android.view.View.VISIBLE);
        mWheel1.setItems(texts(options1Items), 0);
        refresh(2);
    }

    /** Refills the wheels from the given level down after a higher wheel moved. */
    private void refresh(int fromLevel) {
        int i1 = mWheel1.getCurrentItem();
        if (fromLevel <= 2) mWheel2.setItems(texts(mOptions2 != null && i1 < mOptions2.size() ? mOptions2.get(i1) : null), 0);
        int i2 = mWheel2.getCurrentItem();
        List<List<T>> level3 = mOptions3 != null && i1 < mOptions3.size() ? mOptions3.get(i1) : null;
        mWheel3.setItems(texts(level3 != null && i2 < level3.size() ? level3.get(i2) : null), 0);
    }

    private static List<String> texts(List<?> items) {
        List<String> out = new ArrayList<>();
        if (items != null) for (Object o : items) out.add(o instanceof IPickerViewData ? ((IPickerViewData) o).getPickerViewText() : String.valueOf(o));
        return out;
    }

    @Override
    protected void returnData() {
        if (mPickerOptions.optionsSelectListener != null) {
            mPickerOptions.optionsSelectListener.onOptionsSelect(mWheel1.getCurrentItem(), mWheel2.getCurrentItem(), mWheel3.getCurrentItem(), null);
        }
    }
}
