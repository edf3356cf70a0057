/*
 * Joins XmlPullParser and AttributeSet in one type and adds an index-based namespace lookup.
 */
package ad.core;

import android.util.AttributeSet;

import org.xmlpull.v1.XmlPullParser;

public interface AttrXmlParser extends XmlPullParser, AttributeSet {
    String getAttributeNamespace(int index);
}
