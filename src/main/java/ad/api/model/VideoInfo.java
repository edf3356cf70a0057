/*
 * Carries a video ad's media address, display texts and tracking URL lists for playback start,
 * quartiles, finish and skip, all filled by AdInfo2.fromJson except muted.
 */
package ad.api.model;

import java.io.Serializable;
import java.util.List;

public class VideoInfo implements Serializable {


    public boolean muted = false;
    public String videoUrl;
    public String logo;
    public String desc;
    public String title;
    public String button;

    public List<String> startTracks;
    public List<String> firstQuarterTracks;
    public List<String> midTracks;
    public List<String> thirdQuarterTracks;
    public List<String> finishTracks;

    public List<String> skipTracks;

}
