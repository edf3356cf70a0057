// OPPO enterprise SDK stand-in: the contacts-policy interface ContactsManager implements (hidden-number and mask policies)
package com.oppo.enterprise.interfaces;

import android.content.ComponentName;

public interface IContactsManager {
    boolean setContactsProviderWhiteList(ComponentName who, String whiteList);

    boolean setContactNumberHideMode(ComponentName who, int mode);

    int getContactNumberHideMode(ComponentName who);

    boolean setContactNumberMaskEnable(ComponentName who, int switcher);

    int getContactNumberMaskEnable(ComponentName who);
}
