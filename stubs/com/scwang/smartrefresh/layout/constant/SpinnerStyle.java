// SmartRefreshLayout 1.x stand-in: how a header/footer moves with the pull (Translate: it slides in with the content)
package com.scwang.smartrefresh.layout.constant;

public enum SpinnerStyle {
    Translate
}
