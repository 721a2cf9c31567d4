// Stand-in of the host: loads the plug-in, edits its settings and compares two made-up documents.
package example;

import com.inet.config.structure.model.ConfigConditionAction;
import com.inet.config.structure.model.ConfigProperty;
import com.inet.config.structure.model.ConfigValidationMsg;
import com.inet.config.structure.provider.ConfigStructureProvider;
import com.inet.config.structure.provider.ConfigStructureSettings;
import com.inet.pdfc.filter.page.FilterPageRangePlugin;
import com.inet.pdfc.filter.page.PageRangeFilter;
import com.inet.pdfc.generator.filter.ISortFilter;
import com.inet.pdfc.generator.filter.ISortFilterFactory;
import com.inet.pdfc.generator.filter.SortFilterVisualization;
import com.inet.pdfc.generator.message.HighlightData;
import com.inet.pdfc.generator.model.CompareDiffGroup;
import com.inet.pdfc.generator.model.DiffGroup;
import com.inet.pdfc.generator.resultfilter.IResultFilter;
import com.inet.pdfc.generator.resultfilter.IResultFilterFactory;
import com.inet.pdfc.i18n.Msg;
import com.inet.pdfc.model.DrawableElement;
import com.inet.pdfc.model.PagedElement;
import com.inet.pdfc.plugin.persistence.ProfilePersistence;
import com.inet.pdfc.plugin.persistence.ProfilePersistenceManager;
import com.inet.pdfc.util.Pair;
import com.inet.plugin.HelpProviderContainer;
import com.inet.plugin.PluginInfo;
import com.inet.plugin.ServerPluginManager;
import com.inet.usersandgroups.api.user.UserManager;

import java.awt.Dimension;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Started as: PageRangeExample PAGES1 PAGES2 [KEY=VALUE ...], each KEY=VALUE a value entered in the
 * plug-in's settings form.
 */
public class PageRangeExample
{
    public static void main( String[] args ) throws IOException
    {
        int[] pageCounts = { Integer.parseInt( args[0] ), Integer.parseInt( args[1] ) };
        Map<String, String> entered = new LinkedHashMap<>();
        for( String arg : Arrays.copyOfRange( args, 2, args.length ) )
        {
            String[] keyValue = arg.split( "=", 2 );
            entered.put( keyValue[0], keyValue[1] );
        }

        // 1. load the plug-in
        ServerPluginManager spm = new ServerPluginManager( "pdfc", "pdfcserver" );
        ProfilePersistenceManager store = new ProfilePersistenceManager( new File( "profiles" ) );
        spm.register( ProfilePersistenceManager.class, store );
        FilterPageRangePlugin plugin = new FilterPageRangePlugin();
        System.out.println( "loaded plug-in " + FilterPageRangePlugin.class.getAnnotation( PluginInfo.class ).id() );
        HelpProviderContainer help = new HelpProviderContainer();
        plugin.registerHelp( help );
        plugin.init( spm );
        plugin.registerExtension( spm );
        System.out.println( "help providers: " + help.getProviders().size() );
        for( Class<?> type : new Class<?>[] { ISortFilterFactory.class, IResultFilterFactory.class, SortFilterVisualization.class,
                                              Msg.ResourceBundleProvider.class, ConfigStructureProvider.class } )
        {
            for( Object extension : spm.get( type ) )
            {
                System.out.println( "registered " + type.getSimpleName() + ": " + extension.getClass().getName() );
            }
        }

        // 2. validate and save the entered settings, then show the form
        ProfilePersistence persistence = store.load( UserManager.getInstance().getCurrentUserAccountID() );
        ConfigStructureSettings settings = new ConfigStructureSettings( entered, persistence );
        ConfigStructureProvider provider = spm.get( ConfigStructureProvider.class ).get( 0 );
        ArrayList<ConfigValidationMsg> messages = new ArrayList<>();
        provider.validate( "category.compare.configuration", messages, new ArrayList<>(), settings );
        for( ConfigValidationMsg message : messages )
        {
            System.out.println( "invalid " + message.getKey().getKey() + ": " + message.getMessage() );
        }
        if( messages.isEmpty() )
        {
            entered.forEach( ( key, value ) -> System.out.println( "save " + key + "=" + value + ": " + provider.save( key, value, settings ) ) );
        }
        Set<ConfigProperty> form = new HashSet<>();
        provider.addPropertiesTo( form, "propertygroup.pdfccompareconfig.filteroptimizing", false, settings );
        List<ConfigConditionAction> actions = new ArrayList<>();
        provider.addConditionsTo( actions, "category.compare.configuration", false, settings );
        Map<String, String> shown = new HashMap<>();
        form.forEach( property -> shown.put( property.getKey(), property.getValue() ) );
        List<ConfigProperty> fields = new ArrayList<>( form );
        fields.sort( Comparator.comparingInt( ConfigProperty::getPriority ) );
        for( ConfigProperty field : fields )
        {
            boolean enabled = actions.stream().filter( action -> action.getKey().getKey().equals( field.getKey() ) )
                                     .allMatch( action -> action.isEnabled( shown ) );
            System.out.println( "form: " + field.getLabel() + " = \"" + field.getValue() + "\", placeholder \"" + field.getPlaceholder()
                                + "\", " + ( enabled ? "enabled" : "disabled" ) );
        }

        // 3. compare the pages of the two documents under the stored profile
        ISortFilter filter = spm.get( ISortFilterFactory.class ).get( 0 ).createFilter( persistence.getProfile() );
        for( int doc = 0; doc < 2; doc++ )
        {
            boolean first = doc == 0;
            filter.setTotalPages( pageCounts[doc], first );
            for( int page = 0; page < pageCounts[doc]; page++ )
            {
                List<DrawableElement> drawing = new ArrayList<>( Collections.singletonList( text( page ) ) );
                filter.analyze( page, new Dimension( 595, 842 ), drawing, first );
                boolean kept = filter.sortOrFilterPage( page, drawing, first, null ) != null;
                HighlightData highlights = filter.getHighlightProvider();
                System.out.println( "document " + ( doc + 1 ) + " page " + ( page + 1 ) + ": " + ( kept ? "kept"
                                    : "ignored, " + ( first ? highlights.getFirst() : highlights.getSecond() ).get( page ).get( 0 ).getText() ) );
            }
        }

        // 4. filter the result: one added-or-removed group per document, from its first page to its last
        IResultFilter resultFilter = spm.get( IResultFilterFactory.class ).get( 0 ).getResultFilter( Collections.singletonList( filter ) );
        List<CompareDiffGroup> groups = Arrays.asList( group( true, pageCounts[0] ), group( false, pageCounts[1] ) );
        List<CompareDiffGroup> result = resultFilter.filterResult( groups, false );
        for( int doc = 0; doc < 2; doc++ )
        {
            System.out.println( "document " + ( doc + 1 ) + " group: " + describe( groups.get( doc ), doc == 0 ) + " -> "
                                + describe( result.get( doc ), doc == 0 ) );
        }
    }

    /**
     * A page's one text element; the plug-in's dummy element is a text element of a point's size
     */
    private static DrawableElement text( int page )
    {
        return new PageRangeFilter.DummyElement( 100, 400, page );
    }

    private static CompareDiffGroup group( boolean first, int pageCount )
    {
        List<DrawableElement> changed = Collections.singletonList( text( 1 ) );
        List<DrawableElement> none = Collections.emptyList();
        PagedElement before = text( 0 );
        PagedElement after = text( pageCount - 1 );
        return new CompareDiffGroup( first ? new Pair<>( changed, none ) : new Pair<>( none, changed ), first ? before : null,
                                     first ? null : before, first ? after : null, first ? null : after, DiffGroup.GroupType.AddedOrRemoved );
    }

    private static String describe( CompareDiffGroup group, boolean first )
    {
        PagedElement before = first ? group.getBeforeFirst() : group.getBeforeSecond();
        PagedElement after = first ? group.getAfterFirst() : group.getAfterSecond();
        return "before (page index " + before.getPageIndex() + ", y " + (int)before.getBounds().getY() + "), after (page index "
               + after.getPageIndex() + ", y " + (int)after.getBounds().getY() + ")";
    }
}
