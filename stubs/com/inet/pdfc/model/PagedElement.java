// Stand-in of the host's plug-in API, written from the plug-in's calls.
package com.inet.pdfc.model;

import java.awt.geom.Rectangle2D;

public interface PagedElement
{
    int getPageIndex();

    Rectangle2D getBounds();
}
