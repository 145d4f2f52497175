package com.hw.ycshareelement.transition;

/**
 * Stand-in for YCShareElement's IShareElements (the library is not served by any registry): a page
 * names the views that take part in its shared-element transition.
 */
public interface IShareElements {
    ShareElementInfo[] getShareElements();
}
