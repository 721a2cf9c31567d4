// Stand-in of the host's plug-in API, written from the plug-in's calls.
package com.inet.pdfc.generator.filter;

import java.awt.Color;

public class SortFilterVisualization
{
    public SortFilterVisualization( String name, Color color, Class<?> owner )
    {
    }
}
