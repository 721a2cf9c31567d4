// Stand-in of the host's plug-in API, written from the plug-in's calls.
package com.inet.pdfc.model;

public interface DrawableElement extends PagedElement
{
    int getCompareHash();

    ElementType getType();

    String getLabel();
}
