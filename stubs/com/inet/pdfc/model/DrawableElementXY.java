// Stand-in of the host's plug-in API, written from the plug-in's calls.
package com.inet.pdfc.model;

public abstract class DrawableElementXY implements DrawableElement
{
    private final int pageIndex;

    private double x;

    private double y;

    public DrawableElementXY( int pageIndex, ElementID id )
    {
        this.pageIndex = pageIndex;
    }

    @Override
    public int getPageIndex()
    {
        return pageIndex;
    }

    public void setX( double x )
    {
        this.x = x;
    }

    public void setY( double y )
    {
        this.y = y;
    }

    public double getX()
    {
        return x;
    }

    public double getY()
    {
        return y;
    }
}
