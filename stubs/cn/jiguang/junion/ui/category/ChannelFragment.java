// Stand-in for the JG (JiGuang) short-video SDK (not served): ChannelFragment, the video channel page (no content service: an empty feed).
package cn.jiguang.junion.ui.category;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

public class ChannelFragment extends Fragment {
    /** The feed comes from JG's content service, which the stand-in doesn't have: the page says the feed is empty. */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView empty = new TextView(inflater.getContext());
        empty.setText("暂无视频");
        empty.setGravity(Gravity.CENTER);
        return empty;
    }
}
