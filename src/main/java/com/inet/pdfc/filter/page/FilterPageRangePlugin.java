/*
 * Registers the page range filter with the plugin manager: one factory builds the sort filter from
 * four profile properties and another builds the result filter, both from the same filter class
 * under the PAGERANGE extension name. registerExtension also adds input placeholders, a highlight
 * visualization, a message bundle and, only when the server plugin is loaded, a configuration
 * structure provider. Static config keys mirror the four properties with a "pdfc.filter." prefix,
 * and CONFIGTOPROPERTY maps each key back to its property.
 */
package com.inet.pdfc.filter.page;

import com.inet.classloader.I18nMessages;
import com.inet.config.ConfigKey;
import com.inet.config.structure.provider.ConfigStructureProvider;
import com.inet.logging.LogManager;
import com.inet.logging.Logger;
import com.inet.pdfc.config.PDFCProperty;
import com.inet.pdfc.filter.page.structure.PageRangeStructureProvider;
import com.inet.pdfc.generator.filter.ISortFilterFactory;
import com.inet.pdfc.generator.filter.SortFilterFactoryBase;
import com.inet.pdfc.generator.filter.SortFilterVisualization;
import com.inet.pdfc.generator.resultfilter.IResultFilterFactory;
import com.inet.pdfc.generator.resultfilter.ResultFilterFactoryBase;
import com.inet.pdfc.i18n.I18nMessageToBundleProvider;
import com.inet.pdfc.i18n.Msg;
import com.inet.permissions.Permission;
import com.inet.plugin.HelpProviderContainer;
import com.inet.plugin.PluginInfo;
import com.inet.plugin.ServerPlugin;
import com.inet.plugin.ServerPluginManager;
import com.inet.plugin.help.HelpProviderImpl;

import java.util.HashMap;

/**
 * {@link ServerPlugin} implementation for the page range filter
 */
@PluginInfo( id="filter.pagerange", dependencies="pdfc", optionalDependencies="pdfcserver;help", 
group="pdfc.filter;comparisons", version="24.4.338", icon="com/inet/pdfc/filter/page/structure/filter_page_48.png" )
public class FilterPageRangePlugin implements ServerPlugin
{
    /**
     * logger for the comparison filter
     */
    public static final Logger LOGGER = LogManager.getLogger( "ComparisonFilter" );

    /**
     * Shared identifier for every registration below, for the filter switch key and for the
     * highlight data; PageRangeFilter turns itself on when the profile's filter list contains this
     * name in any letter case.
     */
    public static final String EXTENSION_NAME = "PAGERANGE";

    /**
     * The two start settings hold page range text that PageRangeFilter trims and parses with
     * FilterUtils.getPageRange; the END settings are read as an integer count of pages to drop
     * from the end of each document.
     */
    public static final PDFCProperty<?> PAGERANGE1 = new PDFCProperty<>( "PAGERANGE_DOCUMENT1", "", new String[0] );
    public static final PDFCProperty<?> PAGERANGE2 = new PDFCProperty<>( "PAGERANGE_DOCUMENT2", "", new String[0] );
    public static final PDFCProperty<?> PAGERANGEEND1 = new PDFCProperty<>( "PAGERANGE_END_DOCUMENT1", "", new String[0] );
    public static final PDFCProperty<?> PAGERANGEEND2 = new PDFCProperty<>( "PAGERANGE_END_DOCUMENT2", "", new String[0] );

    /**
     * Each key name is "pdfc.filter." plus the property name, defaulting to the text "0".
     */
    public static final ConfigKey PAGERANGE1_KEY = new ConfigKey( "pdfc.filter." + PAGERANGE1.name(), "0", String.class );
    public static final ConfigKey PAGERANGE2_KEY = new ConfigKey( "pdfc.filter." + PAGERANGE2.name(), "0", String.class );
    public static final ConfigKey PAGERANGEEND1_KEY = new ConfigKey( "pdfc.filter." + PAGERANGEEND1.name(), "0", String.class );
    public static final ConfigKey PAGERANGEEND2_KEY = new ConfigKey( "pdfc.filter." + PAGERANGEEND2.name(), "0", String.class );

    /**
     * Filter switch, defaulting to true; it has no entry in CONFIGTOPROPERTY.
     */
    public static final ConfigKey FILTER_KEY = new ConfigKey( "pdfc.filter." + EXTENSION_NAME, Boolean.TRUE.toString(), Boolean.class );

    /**
     * Filled once by the static block below with the four key-to-property pairs, so a config key
     * can be resolved to the profile property it stands for.
     */
    public static final HashMap<ConfigKey, PDFCProperty<?>> CONFIGTOPROPERTY = new HashMap<ConfigKey, PDFCProperty<?>>();

    static
    {
        CONFIGTOPROPERTY.put( PAGERANGE1_KEY, FilterPageRangePlugin.PAGERANGE1 );
        CONFIGTOPROPERTY.put( PAGERANGE2_KEY, FilterPageRangePlugin.PAGERANGE2 );
        CONFIGTOPROPERTY.put( PAGERANGEEND1_KEY, FilterPageRangePlugin.PAGERANGEEND1 );
        CONFIGTOPROPERTY.put( PAGERANGEEND2_KEY, FilterPageRangePlugin.PAGERANGEEND2 );
    }

    public static final I18nMessages MSG = new I18nMessages( "com.inet.pdfc.filter.page.structure.i18n.LanguageRessources",
                                                             FilterPageRangePlugin.class );

    @Override
    public void registerHelp( HelpProviderContainer container )
    {
        // Adds a help provider for "comparison" with a one-element permission array holding null
        // and an empty key array; the anonymous subclass overrides nothing.
        container.add( new HelpProviderImpl( "comparison", 2512, new Permission[] { null } )
        {
        }, new String[] {} );
    }

    /**
     * Register additional functions for the plugin here
     *
     * @param spm the plugin-manager
     */
    @SuppressWarnings("unchecked")
    @Override
    public void registerExtension( ServerPluginManager spm )
    {
        SortFilterFactoryBase sortFilterFactory = new SortFilterFactoryBase( EXTENSION_NAME, PageRangeFilter.class,
                                                                             new PDFCProperty[] { PAGERANGE1, PAGERANGE2, PAGERANGEEND1, PAGERANGEEND2 } );
        
        // Both placeholders come from the same message key, once formatted with a sample range
        // list and once with "0"; the first is shown in both documents' range fields, the second
        // in both end-page fields.
        String document = FilterPageRangePlugin.MSG.getMsg( "pdfc.filter.placeholder_DOCUMENT", "1-5, 8, 11-13" );
        String end = FilterPageRangePlugin.MSG.getMsg( "pdfc.filter.placeholder_DOCUMENT", "0" );
        sortFilterFactory.addPlaceholder( PAGERANGE1, document );
        sortFilterFactory.addPlaceholder( PAGERANGE2, document );
        sortFilterFactory.addPlaceholder( PAGERANGEEND1, end );
        sortFilterFactory.addPlaceholder( PAGERANGEEND2, end );
        
        // The same extension name is registered as sort filter and as result filter because
        // PageRangeFilter implements both interfaces.
        spm.register( ISortFilterFactory.class, sortFilterFactory );

        spm.register( IResultFilterFactory.class, new ResultFilterFactoryBase( EXTENSION_NAME, PageRangeFilter.class ) );
        spm.register( SortFilterVisualization.class,
                      new SortFilterVisualization( EXTENSION_NAME, PageRangeFilter.highlightColor, getClass() ) );
        // Registered under the plugin id, wrapping a new message set for the same bundle that is
        // bound to this instance instead of the class.
        spm.register( Msg.ResourceBundleProvider.class, //
                      new I18nMessageToBundleProvider( "filter.pagerange",
                                                       new I18nMessages( "com.inet.pdfc.filter.page.structure.i18n.LanguageRessources",
                                                                         this ) ) );
        // pdfcserver is only an optional dependency, so the structure provider for the settings is
        // added only when that plugin is present.
        if( spm.isPluginLoaded( "pdfcserver" ) )
        {
            spm.register( ConfigStructureProvider.class, new PageRangeStructureProvider() );
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void init( ServerPluginManager spm )
    {
    }

    /**
     * The plugin keeps no per-run state, so reset and restart have nothing to clear.
     */
    @Override
    public void reset()
    {
    }

    @Override
    public void restart()
    {
    }
}
