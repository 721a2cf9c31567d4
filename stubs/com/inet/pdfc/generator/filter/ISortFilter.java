// Stand-in of the host's plug-in API, written from the plug-in's calls.
package com.inet.pdfc.generator.filter;

import com.inet.pdfc.config.IProfile;
import com.inet.pdfc.generator.message.HighlightData;
import com.inet.pdfc.generator.model.CompareDiffGroup;
import com.inet.pdfc.model.DrawableElement;

import java.awt.Dimension;
import java.util.List;

public interface ISortFilter
{
    ISortFilter setProfile( IProfile profile );

    void setCurrentSyncOffset( int offset );

    void setTotalPages( int totalPages, boolean documentFirst );

    void analyze( int pageNr, Dimension pageSize, List<DrawableElement> drawing, boolean documentFirst );

    void reInit( IProfile profile );

    int getLookAheadWindowSize();

    /**
     * @return the page's elements to compare, or null to drop the page
     */
    List<DrawableElement> sortOrFilterPage( int pageNr, List<DrawableElement> drawing, boolean documentFirst, List<CompareDiffGroup> diffGroups );

    HighlightData getHighlightProvider();

    String getExtensionName();
}
