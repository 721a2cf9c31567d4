/*
 * Loads the page range plug-in into a fresh plug-in manager, then drives each extension it
 * registers the way a comparison and the settings form would. The per-page filter is fed every
 * page of both documents and returns a string of kept and dropped pages. The result filter is then
 * built from that same filter instance, so it runs after both documents have been paged. The
 * settings provider reads from and writes to the test user's profile, which lives in a temporary
 * folder. spm and store are rebuilt before every test, so no test depends on another's order.
 */
package com.inet.pdfc.filter.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.inet.config.structure.ConfigStructure;
import com.inet.config.structure.model.ConfigConditionAction;
import com.inet.config.structure.model.ConfigProperty;
import com.inet.config.structure.model.ConfigValidationMsg;
import com.inet.config.structure.provider.ConfigStructureProvider;
import com.inet.config.structure.provider.ConfigStructureSettings;
import com.inet.pdfc.config.DefaultProfile;
import com.inet.pdfc.config.PDFCProperty;
import com.inet.pdfc.generator.filter.ISortFilter;
import com.inet.pdfc.generator.filter.ISortFilterFactory;
import com.inet.pdfc.generator.filter.SortFilterVisualization;
import com.inet.pdfc.generator.model.CompareDiffGroup;
import com.inet.pdfc.generator.model.DiffGroup.GroupType;
import com.inet.pdfc.generator.resultfilter.IResultFilter;
import com.inet.pdfc.generator.resultfilter.IResultFilterFactory;
import com.inet.pdfc.i18n.Msg;
import com.inet.pdfc.model.DrawableElement;
import com.inet.pdfc.model.PagedElement;
import com.inet.pdfc.plugin.persistence.ProfilePersistence;
import com.inet.pdfc.plugin.persistence.ProfilePersistenceManager;
import com.inet.pdfc.util.Pair;
import com.inet.plugin.HelpProviderContainer;
import com.inet.plugin.ServerPluginManager;
import com.inet.usersandgroups.api.user.UserManager;

import java.awt.Dimension;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Runs the plug-in's jobs the way the host joins it: registerExtension, then what it registered.
 */
public class FilterPageRangePluginTest
{
    /**
     * Each test gets a new empty directory, so a profile saved in one test never shows up in
     * another; savingUnchangedValuesWritesNothing counts on it starting empty.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Every helper looks up the plug-in's extensions here by type and takes the first;
     * registersItsParts checks there is exactly one of each.
     */
    private ServerPluginManager spm;

    private ProfilePersistenceManager store;

    /**
     * Profiles are loaded and saved under this account, in a file named user + ".properties"
     * inside the temporary folder.
     */
    private final String user = UserManager.getInstance().getCurrentUserAccountID();

    @Before
    public void loadPlugin()
    {
        // The "pdfcserver" name matters: registersItsParts shows that a manager without it gets no
        // ConfigStructureProvider, while the sort filter factory is still registered.
        spm = new ServerPluginManager( "pdfc", "pdfcserver" );
        store = new ProfilePersistenceManager( folder.getRoot() );
        // The store is registered before registerExtension runs, so it is already present when the
        // plug-in joins.
        spm.register( ProfilePersistenceManager.class, store );
        new FilterPageRangePlugin().registerExtension( spm );
    }

    /**
     * Takes alternating name and value pairs; an odd count throws ArrayIndexOutOfBoundsException
     * at nameValues[i + 1].
     */
    private static DefaultProfile profile( String... nameValues )
    {
        DefaultProfile profile = new DefaultProfile();
        for( int i = 0; i < nameValues.length; i += 2 )
        {
            profile.setProperty( nameValues[i], nameValues[i + 1] );
        }
        return profile;
    }

    private ISortFilter filter( DefaultProfile profile )
    {
        return spm.get( ISortFilterFactory.class ).get( 0 ).createFilter( profile );
    }

    /**
     * Runs a document's pages through the filter: "+" for a kept page, "-" for a dropped one
     */
    private static String pages( ISortFilter filter, boolean first, int count )
    {
        // The page count is passed in before any page, because end counts are measured from the
        // last page: with 5 pages and an end count of 2, indexes 3 and 4 are dropped.
        filter.setTotalPages( count, first );
        StringBuilder kept = new StringBuilder();
        // Page indexes here are 0-based while ranges are 1-based, so the range "2-3, 5" over 6
        // pages keeps indexes 1, 2 and 4 and gives "-++-+-".
        for( int page = 0; page < count; page++ )
        {
            List<DrawableElement> drawing = Collections.singletonList( element( page ) );
            filter.analyze( page, new Dimension( 595, 842 ), drawing, first );
            List<DrawableElement> result = filter.sortOrFilterPage( page, drawing, first, null );
            // A filter that returns some other list than the page's own (or null) is marked '?',
            // so any such result fails every expected string.
            kept.append( result == null ? '-' : result == drawing ? '+' : '?' );
        }
        return kept.toString();
    }

    private static DrawableElement element( int page )
    {
        // One element per page, carrying that page's index, so a diff group built with it sits on
        // that page.
        return new PageRangeFilter.DummyElement( 100, 400, page );
    }

    /**
     * Puts the change in document 1 when first is true, otherwise in document 2. The other
     * document gets an empty list and null anchors. The before anchor is on fromPage and the after
     * anchor on toPage.
     */
    private static CompareDiffGroup group( boolean first, int fromPage, int toPage, GroupType type )
    {
        List<DrawableElement> changed = Collections.singletonList( element( fromPage ) );
        List<DrawableElement> none = Collections.emptyList();
        return new CompareDiffGroup( first ? new Pair<>( changed, none ) : new Pair<>( none, changed ), first ? element( fromPage ) : null,
                                     first ? null : element( fromPage ), first ? element( toPage ) : null, first ? null : element( toPage ), type );
    }

    private ConfigStructureProvider provider()
    {
        return spm.get( ConfigStructureProvider.class ).get( 0 );
    }

    /**
     * Takes alternating form key and value pairs, and joins them with the user's stored profile;
     * an odd count throws at keyValues[i + 1].
     */
    private ConfigStructureSettings settings( String... keyValues ) throws IOException
    {
        Map<String, String> values = new HashMap<>();
        for( int i = 0; i < keyValues.length; i += 2 )
        {
            values.put( keyValues[i], keyValues[i + 1] );
        }
        return new ConfigStructureSettings( values, store.load( user ) );
    }

    @Test
    public void registersItsParts()
    {
        for( Class<?> type : new Class<?>[] { ISortFilterFactory.class, IResultFilterFactory.class, SortFilterVisualization.class,
                                              Msg.ResourceBundleProvider.class, ConfigStructureProvider.class } )
        {
            assertEquals( type.getSimpleName(), 1, spm.get( type ).size() );
        }
        HelpProviderContainer help = new HelpProviderContainer();
        new FilterPageRangePlugin().registerHelp( help );
        assertEquals( 1, help.getProviders().size() );

        ServerPluginManager withoutServer = new ServerPluginManager( "pdfc" );
        new FilterPageRangePlugin().registerExtension( withoutServer );
        assertEquals( 0, withoutServer.get( ConfigStructureProvider.class ).size() );
        assertEquals( 1, withoutServer.get( ISortFilterFactory.class ).size() );
    }

    @Test
    public void dropsPagesOutsideTheRangeAndTrailingPages()
    {
        // FILTERS lists the name as "PageRange", and pages are still dropped, so the expectations
        // require a match that ignores case.
        ISortFilter filter = filter( profile( "FILTERS", "FONT,PageRange", "PAGERANGE_DOCUMENT1", "2-3, 5", "PAGERANGE_END_DOCUMENT2", "2" ) );
        assertEquals( "-++-+-", pages( filter, true, 6 ) );
        // Document 2 has no range, only an end count of 2, so the last two of its five pages are
        // dropped.
        assertEquals( "+++--", pages( filter, false, 5 ) );
        // Highlights are keyed by 0-based page: dropped page 0 of document 1 carries the text,
        // while kept page 1 has no entry.
        assertEquals( "Page ignored by the page range filter", filter.getHighlightProvider().getFirst().get( 0 ).get( 0 ).getText() );
        assertNull( filter.getHighlightProvider().getFirst().get( 1 ) );
        // Document 2 has highlights only for its two dropped trailing pages.
        assertEquals( new HashSet<>( Arrays.asList( 3, 4 ) ), filter.getHighlightProvider().getSecond().keySet() );
    }

    @Test
    public void pageRules()
    {
        // an end count that is no number keeps the last one, and the trailing pages override the range
        ISortFilter filter = filter( profile( "FILTERS", "PAGERANGE", "PAGERANGE_END_DOCUMENT1", "1", "PAGERANGE_END_DOCUMENT2", "1" ) );
        // setProfile replaces the profile the filter was created with; only the end counts of 1
        // survive, because "x" is no number.
        filter.setProfile( profile( "FILTERS", "PAGERANGE", "PAGERANGE_DOCUMENT2", "1-4", "PAGERANGE_END_DOCUMENT1", "x", "PAGERANGE_END_DOCUMENT2", "x" ) );
        // The surviving end count of 1 drops the last of three pages.
        assertEquals( "++-", pages( filter, true, 3 ) );
        // Page 4 lies inside the range 1-4, yet it is dropped as the trailing page.
        assertEquals( "+++-", pages( filter, false, 4 ) );
        // without PAGERANGE in FILTERS nothing is dropped
        filter = filter( profile( "FILTERS", "FONT", "PAGERANGE_DOCUMENT1", "2", "PAGERANGE_END_DOCUMENT1", "1" ) );
        // Neither the range nor the end count has any effect, because FILTERS does not name the
        // page range filter.
        assertEquals( "+++", pages( filter, true, 3 ) );
    }

    @Test
    public void movesGroupSpanningADroppedPageOntoTheLastKeptPage()
    {
        // Document 1 drops indexes 2 and 3 (a gap inside its range), and document 2 drops its last
        // index, 4.
        ISortFilter filter = filter( profile( "FILTERS", "PAGERANGE", "PAGERANGE_DOCUMENT1", "1-2, 5-6", "PAGERANGE_END_DOCUMENT2", "1" ) );
        // Both documents are paged before the result filter is built from this same filter
        // instance.
        pages( filter, true, 6 );
        pages( filter, false, 5 );
        IResultFilter resultFilter = spm.get( IResultFilterFactory.class ).get( 0 ).getResultFilter( Collections.singletonList( filter ) );

        // A Modified group that spans the gap comes back as the same object.
        CompareDiffGroup modified = group( true, 0, 5, GroupType.Modified );
        // This group spans dropped indexes 2 and 3, so it is replaced by a new group on index 1,
        // the last kept page before the gap.
        CompareDiffGroup spanning = group( true, 0, 5, GroupType.AddedOrRemoved );
        // This group reaches only into document 2's trailing dropped page, and it comes back
        // untouched.
        CompareDiffGroup beforeTrailing = group( false, 0, 4, GroupType.AddedOrRemoved );
        List<CompareDiffGroup> result = resultFilter.filterResult( Arrays.asList( modified, spanning, beforeTrailing ), false );

        assertEquals( 3, result.size() );
        assertSame( modified, result.get( 0 ) );
        CompareDiffGroup moved = result.get( 1 );
        assertEquals( GroupType.AddedOrRemoved, moved.getType() );
        assertSame( spanning.getAddedElements(), moved.getAddedElements() );
        // The moved anchors sit at y 840 and 841, at the bottom of the 842-high page that pages
        // uses.
        assertPoint( 1, 840, moved.getBeforeFirst() );
        assertPoint( 1, 841, moved.getAfterFirst() );
        assertNull( moved.getBeforeSecond() );
        assertSame( beforeTrailing, result.get( 2 ) );
    }

    private static void assertPoint( int page, int y, PagedElement element )
    {
        assertEquals( page, element.getPageIndex() );
        // The cast truncates, so 840.9 would also pass as 840.
        assertEquals( y, (int)element.getBounds().getY() );
    }

    @Test
    public void formShowsStoredValuesWithTextsAndConditions() throws IOException
    {
        ProfilePersistence stored = store.load( user );
        stored.getProfile().putValue( PDFCProperty.FILTERS, "PAGERANGE" );
        stored.getProfile().putValue( FilterPageRangePlugin.PAGERANGE2, "3-4" );
        // Saved before the form is read, so the form shows stored values rather than defaults.
        store.save( stored, user );

        Set<ConfigProperty> update = new HashSet<>();
        provider().addPropertiesTo( update, "propertygroup.pdfccompareconfig.filteroptimizing", false, settings() );
        Map<String, ConfigProperty> form = new HashMap<>();
        update.forEach( property -> form.put( property.getKey(), property ) );
        // The flag plus a range and an end count for each of the two documents.
        assertEquals( 5, form.size() );
        ConfigProperty flag = form.get( "pdfc.filter.PAGERANGE" );
        // Shown as "true" because the stored FILTERS names PAGERANGE.
        assertEquals( "true", flag.getValue() );
        assertEquals( "Filter pages by range", flag.getLabel() );
        ConfigProperty range2 = form.get( "pdfc.filter.PAGERANGE_DOCUMENT2" );
        assertEquals( "3-4", range2.getValue() );
        assertEquals( "Page range of document 2", range2.getLabel() );
        assertTrue( range2.getTooltip().startsWith( "The pages of document 2" ) );
        assertEquals( "e.g. 1-5, 8, 11-13", range2.getPlaceholder() );
        assertEquals( "e.g. 19", form.get( "pdfc.filter.PAGERANGE_END_DOCUMENT1" ).getPlaceholder() );

        List<ConfigConditionAction> actions = new ArrayList<>();
        provider().addConditionsTo( actions, "category.compare.configuration", false, settings() );
        // Every action enables its field only while the flag is exactly "true".
        assertEquals( 4, actions.size() );
        for( ConfigConditionAction action : actions )
        {
            assertTrue( action.isEnabled( Collections.singletonMap( "pdfc.filter.PAGERANGE", "true" ) ) );
            assertTrue( !action.isEnabled( Collections.singletonMap( "pdfc.filter.PAGERANGE", "false" ) ) );
        }
    }

    @Test
    public void savesFlagAndValuesForTheUser() throws IOException
    {
        ConfigStructureSettings settings = settings();
        assertEquals( ConfigStructure.SaveState.SAVE, provider().save( "pdfc.filter.PAGERANGE", "true", settings ) );
        provider().save( "pdfc.filter.PAGERANGE_END_DOCUMENT1", "2", settings );
        DefaultProfile saved = store.load( user ).getProfile();
        // The stored FILTERS was unset, so checking the flag leaves only this one name.
        assertEquals( "PAGERANGE", saved.getString( PDFCProperty.FILTERS ) );
        assertEquals( "2", saved.getString( FilterPageRangePlugin.PAGERANGEEND1 ) );

        provider().save( "pdfc.filter.PAGERANGE", "false", settings );
        // Unchecking removes the name, which leaves an empty list.
        assertEquals( "", store.load( user ).getProfile().getString( PDFCProperty.FILTERS ) );
        // A key that is not this plug-in's returns null, which means the provider saved nothing.
        assertNull( provider().save( "pdfc.other", "1", settings ) );

        // a profile that can't be written fails the save instead of reporting it saved
        new File( folder.getRoot(), user + ".properties" ).delete();
        // A directory with the profile's file name makes the next write fail.
        folder.newFolder( user + ".properties" );
        assertThrows( UncheckedIOException.class, () -> provider().save( "pdfc.filter.PAGERANGE_END_DOCUMENT1", "3", settings ) );
    }

    @Test
    public void savingUnchangedValuesWritesNothing() throws IOException
    {
        ConfigStructureSettings settings = settings();
        provider().save( "pdfc.filter.PAGERANGE", "false", settings );
        provider().save( "pdfc.filter.PAGERANGE_DOCUMENT1", "", settings );
        // Both values equal what is already in effect, so not even the profile file is created.
        assertEquals( 0, folder.getRoot().list().length );
    }

    @Test
    public void validatesRangesAndEndCounts() throws IOException
    {
        ArrayList<ConfigValidationMsg> messages = new ArrayList<>();
        provider().validate( null, messages, new ArrayList<>(), settings( "pdfc.filter.PAGERANGE_DOCUMENT1", "1-2, 5-6",
                "pdfc.filter.PAGERANGE_DOCUMENT2", "5-x", "pdfc.filter.PAGERANGE_END_DOCUMENT1", "1", "pdfc.filter.PAGERANGE_END_DOCUMENT2", "2-3" ) );
        // "1-2, 5-6" and "1" pass. "5-x" is no page range and "2-3" is no single count, so these
        // two get one message each.
        assertEquals( 2, messages.size() );
        Set<Object> invalid = new HashSet<>();
        messages.forEach( message -> invalid.add( message.getKey() ) );
        // Compared as a set of config keys, so the order of the messages does not matter.
        assertEquals( new HashSet<>( Arrays.asList( FilterPageRangePlugin.PAGERANGE2_KEY, FilterPageRangePlugin.PAGERANGEEND2_KEY ) ), invalid );
    }
}
