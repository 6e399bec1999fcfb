// Stand-in for NetEase IM UI kit's contact-change observable (see README). The relay keeps no friends, so nothing ever
// changes and no observer needs keeping.
package com.netease.nim.uikit.api.model.contact;

public class ContactChangedObservable {
    public void registerObserver(ContactChangedObserver observer, boolean register) {
    }
}
