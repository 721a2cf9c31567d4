/*
 * Drops whole pages whose number lies outside the configured ranges or among the configured
 * trailing pages, then repairs added-or-removed diff groups that jump across such dropped pages.
 * setProfile reads the switch, range lists and trailing counts; setTotalPages and analyze record
 * page counts, sizes and running heights per document and must run before pages are filtered.
 * sortOrFilterPage asks isPageInRange and, for an excluded page, returns null and stores a
 * page-sized highlight. filterResult reuses isPageInRange and the running heights to find a
 * dropped page inside a group and re-anchor the group on two dummy elements.
 */
package com.inet.pdfc.filter.page;

import static com.inet.pdfc.filter.page.FilterPageRangePlugin.EXTENSION_NAME;
import static com.inet.pdfc.filter.page.FilterPageRangePlugin.LOGGER;
import static com.inet.pdfc.filter.page.FilterPageRangePlugin.MSG;

import com.inet.pdfc.config.IProfile;
import com.inet.pdfc.config.PDFCProperty;
import com.inet.pdfc.generator.filter.ISortFilter;
import com.inet.pdfc.generator.message.BasicHighlightDataImpl;
import com.inet.pdfc.generator.message.HighlightData;
import com.inet.pdfc.generator.model.CompareDiffGroup;
import com.inet.pdfc.generator.model.DiffGroup;
import com.inet.pdfc.generator.resultfilter.IResultFilter;
import com.inet.pdfc.model.DrawableElement;
import com.inet.pdfc.model.DrawableElementXY;
import com.inet.pdfc.model.ElementID;
import com.inet.pdfc.model.ElementType;
import com.inet.pdfc.model.PagedElement;
import com.inet.pdfc.util.FilterUtils;
import com.inet.pdfc.util.Pair;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * {@link ISortFilter} allowing to filter pages by their page number.
 * All elements on pages outside the range will be filtered.
 * Endpages per document also allows to define pages to filter from the end;
 *
 */
public class PageRangeFilter implements ISortFilter, IResultFilter {

    /**
     * The color for the highlights
     */
    public static final Color highlightColor = new Color( 75, 0, 130 );

    /**
     * Stays false until setProfile finds the extension name in the profile's filter list; while
     * false, sortOrFilterPage passes every page through.
     */
    private boolean enabled = false;

    /**
     * Null until setProfile runs, so setProfile must precede any range check.
     */
    private List<PageSpan> firstSpans;

    private List<PageSpan> secondSpans;
    
    /**
     * Number of pages to drop from the document end; zero or less turns this exclusion off.
     */
    private int firstTrailingPages = 0;
    
    private int secondTrailingPages = 0;

    /**
     * Set by setTotalPages. Example: 10 pages with 2 trailing pages exclude zero-based pages 8 and
     * 9, since both are at least 10 - 2.
     */
    private int firstDocPageCount = 0;
    
    private int secondDocPageCount = 0;
    
    /**
     * Page size per zero-based page index, written by analyze and read to size the ignore
     * highlight; access is locked on the map itself.
     */
    private Map<Integer,Dimension> firstPageSizes = new HashMap<>();
    
    private Map<Integer,Dimension> secondPageSizes = new HashMap<>();
    
    /**
     * Entry i holds the summed heights of pages 0 to i, so page heights 800, 800, 600 give 800,
     * 1600, 2200 and any document-wide Y can be mapped back to a page.
     */
    private List<Integer> firstCumulativeHeights = new ArrayList<>();
    
    private List<Integer> secondCumulativeHeights = new ArrayList<>();
    
    /**
     * Holds one highlight list per ignored page in a first and a second map, and is handed out by
     * getHighlightProvider.
     */
    private BasicHighlightDataImpl highlightData = new BasicHighlightDataImpl( EXTENSION_NAME );
    
    @Override
    public ISortFilter setProfile(IProfile profile) {

        this.enabled = profile.getString( PDFCProperty.FILTERS ).toLowerCase()
                .contains( EXTENSION_NAME.toLowerCase() );
        
        // Each Pair from the parsed text becomes a PageSpan, the get(true) value as start and the
        // get(false) value as end.
        firstSpans = toPageSpans(FilterUtils.getPageRange( profile.getString( FilterPageRangePlugin.PAGERANGE1 ).trim()));
        
        secondSpans = toPageSpans(FilterUtils.getPageRange( profile.getString( FilterPageRangePlugin.PAGERANGE2 ).trim()));
        
        // A value getInt cannot read leaves the field unchanged, which on a fresh instance is 0
        // and so means no trailing exclusion.
        try
        {
            firstTrailingPages = profile.getInt( FilterPageRangePlugin.PAGERANGEEND1 );

        }
        catch( Exception e )
        {
            // keep the previous value
        }
        
        try
        {
            secondTrailingPages = profile.getInt( FilterPageRangePlugin.PAGERANGEEND2 );
        }
        catch( Exception e )
        {
            // keep the previous value
        }
        
        return this;
    }
    
    private static List<PageSpan> toPageSpans(List<Pair<Integer>> pageRange)
    {
        return pageRange.stream().map( p -> new PageSpan(p.get( true ), p.get( false ) ))
                    .collect(Collectors.toList()) ;
    }

    @Override
    public void setCurrentSyncOffset(int offset) {
        // Not used
    }

    @Override
    public void setTotalPages(int totalPages, boolean documentFirst) 
    {
        if( documentFirst )
        {
            firstDocPageCount = totalPages;
        }
        else
        {
            secondDocPageCount = totalPages;
        }
        
    }

    /**
     * Appends one running height per call, so a document's pages must arrive in order starting at
     * 0: heights 800 then 600 give 800 then 1400, while a skipped or repeated page would misalign
     * list index and page number.
     */
    @Override
    public void analyze(int pageNr, Dimension pageSize, List<DrawableElement> drawing, boolean documentFirst) {
        // Save the page size and cumulative heights
        List<Integer> cumulativeHeights = documentFirst ? firstCumulativeHeights : secondCumulativeHeights;
        // Locked because filterResult reads the same list under the same lock.
        synchronized( cumulativeHeights )
        {
            if( pageNr == 0 )
            {
                cumulativeHeights.add( pageSize.height );
            }
            else
            {
                cumulativeHeights.add( cumulativeHeights.get( pageNr - 1 ) + pageSize.height );
            }
        }
        Map<Integer,Dimension> sizes = documentFirst ? firstPageSizes : secondPageSizes;
        synchronized( sizes )
        {
            sizes.put( pageNr, pageSize );
        }
    }

    @Override
    public void reInit(IProfile profile) {
        // Not used
    }

    @Override
    public int getLookAheadWindowSize() {
        return 0;
    }

    @Override
    public List<DrawableElement> sortOrFilterPage(int pageNr, List<DrawableElement> drawing, boolean documentFirst, @Nullable List<CompareDiffGroup> diffGroups) {
        // A null return drops every element of the page, while a kept page returns its list
        // unchanged.
        if( enabled && !isPageInRange( pageNr, documentFirst ))
        {
            LOGGER.debug( MSG.getMsg( "pdfc.filter.PAGERANGE.error", documentFirst ? "1" : "2", "" + pageNr ) );
            // Add a highlight for page with the hint that it was ignored
            Map<Integer,Dimension> sizes = documentFirst ? firstPageSizes : secondPageSizes;
            Dimension dimension;
            synchronized( sizes )
            {
                dimension = sizes.get( pageNr );
            }
            // Without a size recorded by analyze the page is still dropped but gets no highlight.
            if( dimension != null )
            {
                HashMap<Integer, List<HighlightData.Highlight>> targetHighlight = documentFirst ? highlightData.getFirst() : highlightData.getSecond();
                List<HighlightData.Highlight> highlights = new ArrayList<>();
                // A single filled rectangle covers the whole page from the origin and replaces any
                // list stored earlier for that page.
                highlights.add( new HighlightData.Highlight( 0, 0, dimension.width, dimension.height,
                                                                   MSG.getMsg( "pdfc.filter.PAGERANGE.pageIgnored" ),
                                                                   HighlightData.Highlight.Appearance.FILLED_RECTANGLE, highlightColor ) );

                targetHighlight.put( pageNr, highlights );
            }
            return null;
        }
        return drawing;
    }

    private boolean isPageInRange(int pageNr,boolean documentFirst)
    {
        // The trailing check runs first, so a page among the last N is excluded even when a span
        // lists it.
        if( (documentFirst && firstTrailingPages > 0 && pageNr >= firstDocPageCount - firstTrailingPages)
            ||
            (!documentFirst && secondTrailingPages > 0 && pageNr >= secondDocPageCount - secondTrailingPages))
        {
            return false;
        }
        // A page is kept only if some span contains it; an empty span list excludes every page.
        List<PageSpan> targetSpans = documentFirst ? firstSpans : secondSpans;
        for( PageSpan span : targetSpans )
        {
            if( span.containsPage(pageNr) )
            {
                return true;
            }

        }
        return false;
    }
    
    @Override
    public HighlightData getHighlightProvider() {
        return highlightData;
    }
    
    @Nonnull
    @Override
    public String getExtensionName() {
        return EXTENSION_NAME;
    }

    @Override
    public IResultFilter setResultFilterProfile(IProfile profile) {
        // Not used
        return null;
    }

    @Override
    public List<CompareDiffGroup> filterResult(List<CompareDiffGroup> result, boolean ignoredParameter)
    {
        // newResult aliases the input until the first rewrite and is a new list from then on, so
        // the input list is never modified.
        List<CompareDiffGroup> newResult = result;
        if( result == null )
        {
            return null;
        }
        int groupNr = 0;
        for( CompareDiffGroup diffGroup : result)
        {
            groupNr++;
            // Only added-or-removed groups are examined; other groups are copied once a new list
            // exists.
            if( diffGroup.getType() != DiffGroup.GroupType.AddedOrRemoved )
            {
                if( newResult != result )
                {
                    newResult.add( diffGroup );
                }
                continue;
            }
            // A group with added elements is measured on the first document's neighbours and
            // running heights, otherwise on the second document's.
            boolean fromFirst = diffGroup.getAddedElements().size() > 0 ;
            // Analyze which pages are affected. If it starts before and ends after the excluded pages, then reduce the range and insert a dummy diff group

            PagedElement beforePageElement = fromFirst ? diffGroup.getBeforeFirst() : diffGroup.getBeforeSecond();
            PagedElement afterPageElement = fromFirst ? diffGroup.getAfterFirst() : diffGroup.getAfterSecond() ;
            // We can only filter where there is a before and an after element 
            if( beforePageElement != null && afterPageElement != null )
            {
                int beforePage = beforePageElement.getPageIndex();
                
                // Processing goes on only when a whole page lies between the neighbours: before
                // page 3 and after page 5 leave page 4, while pages 3 and 4 leave none.
                int afterPage = afterPageElement.getPageIndex();
                
                // If there is no room for a page in between we will not handle
                if( beforePage <= afterPage - 2)
                {
                    List<Integer> cumulativeHeights = fromFirst ? firstCumulativeHeights : secondCumulativeHeights;
                    synchronized( cumulativeHeights )
                    {
                        // Calculate the position in between before and after
                        int beforeY = (beforePage > 0 ? cumulativeHeights.get( beforePage - 1 ) : 0)
                                        + (int)beforePageElement.getBounds().getY();
                        // Each neighbour's page-local Y plus the heights of all earlier pages
                        // gives a document-wide Y; with 800-high pages, before page 3 at y 100
                        // gives 2500 and after page 5 at y 200 gives 4200.
                        int afterY = (afterPage > 0 ? cumulativeHeights.get( afterPage - 1 ) : 0)
                                        + (int)afterPageElement.getBounds().getY();
                        
                        // Midpoint of the two positions; the example gives 2500 + 850 = 3350.
                        int middleY = beforeY + (afterY - beforeY) / 2;
                        int middlePage = beforePage;
                        
                        // Check where that falls within the pages
                        
                        while( middlePage <= afterPage && middleY >= cumulativeHeights.get( middlePage ))
                        {
                            // The loop stops at the first page whose running height exceeds the
                            // midpoint, so 3350 passes 3200 and stops at 4000, page 4; landing on
                            // either neighbour's page means no enclosed page was hit and the group
                            // is kept as it is.
                            middlePage++;
                        }
                        // If on the borders there is a difference then we have at least one full page in between there
                        if( middlePage != beforePage && middlePage != afterPage)
                        {
                            //Check whether the page falls within a range to filter
                            if( !isPageInRange( middlePage, fromFirst ) )
                            {
                                if( newResult == result )
                                {
                                    // groupNr was already incremented, so this copies exactly the
                                    // groups before the current one; for the third group it copies
                                    // indexes 0 and 1.
                                    newResult = new ArrayList<>( result.subList( 0, groupNr - 1 ) );
                                }
                                // Found a page to ignore -> find the earliest page that could be covered
                                while( middlePage >= 0 && !isPageInRange( middlePage, fromFirst ))
                                {
                                    // Walks back from the dropped page to the nearest earlier page
                                    // that is kept, so the group is re-anchored on a page that
                                    // still shows.
                                    middlePage--;
                                }
                                // Now adjust middleY by a pixel to make sure it fits in between both, move up by one pixel as the cummulative lengths give one further
                                middleY = cumulativeHeights.get( middlePage ) - (middlePage > 0 ? cumulativeHeights.get( middlePage -1 ) : 0) - 1; 
                                
                                // middleY is now that page's own height minus one, a page-local Y
                                // near its bottom, so an 800-high page puts the before dummy at
                                // 798 and the after dummy at 799.
                                DummyElement before = new DummyElement( 100, middleY - 1, middlePage );
                                DummyElement after = new DummyElement( 150, middleY, middlePage );
                                // Remove affected element from this group and change the diff group to work on the dummy elements
                                beforePageElement = fromFirst ? before : diffGroup.getBeforeFirst();
                                // Only the measured document's neighbours are swapped for the
                                // dummies; the other document's neighbours, the modifications and
                                // the group type carry over unchanged.
                                PagedElement beforePageElement2 = fromFirst ? diffGroup.getBeforeSecond() : before;
                                PagedElement afterPageElement1 = fromFirst ? after : diffGroup.getAfterFirst();
                                PagedElement afterPageElement2 = fromFirst ? diffGroup.getAfterSecond() : after;
                                
                                newResult.add( new CompareDiffGroup( diffGroup.getModifications(), beforePageElement, beforePageElement2, afterPageElement1, afterPageElement2, diffGroup.getType() ) );
                                
                                // No further processing necessary as we never have a A, A on two sides
                                continue;
                            }
                        }
                        
                    }
                    if( newResult != result )
                    {
                        newResult.add( diffGroup );
                    }
                }
                else
                {
                    if( newResult != result )
                    {
                        newResult.add( diffGroup );
                    }
                }
            }
            else
            {
                if( newResult != result )
                {
                    newResult.add( diffGroup );
                }
            }
        }
        return newResult;
    }
    
    /**
     * Representation of a page range with identical properties
     *
     */
    
    private static class PageSpan
    {
        private int startPage;

        private int endPage;
        
        public PageSpan(int startPage, int endPage) 
        { 
            this.startPage = startPage;
            
            this.endPage = endPage;
        }
        
        /**
         * Bounds are one-based and inclusive while pageNr is zero-based, and a 0-0 span matches
         * every page; for example span 11-13 contains pageNr 10, 11 and 12.
         */
        public boolean containsPage(int pageNr)
        {
            return startPage == endPage && startPage == 0 || pageNr + 1 >= startPage && endPage >= pageNr + 1;
        }
    }
    
    /**
     * Dummy element instance
     */
    public static class DummyElement extends DrawableElementXY 
    {
        /**
         * Marks a bare position on a page, typed as text with the DUMMY id, a fixed compare hash
         * of 10 and the label "Dummy"; its bounds have zero width and height.
         */
        public DummyElement(double x, double y, int pageIndex) 
        {
            super( pageIndex, ElementID.DUMMY );
            setX( x );
            setY( y );
        }
        
        @Override
        public Rectangle2D getBounds() {
            return new Rectangle2D.Double( getX(), getY(),0,0 );
        }

        @Override
        public int getCompareHash() {
            return 10;
        }

        @Override
        public ElementType getType() {
            return ElementType.Text;
        }

        @Override
        public String getLabel() {
            return "Dummy";
        }
        
    }
    
}
