/*
 * Holds the address of one ad image, read from an img entry.
 */
package ad.api.model;

import java.io.Serializable;

public class ImageInfo2 implements Serializable{

    public String url;

}
