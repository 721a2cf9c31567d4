// Stand-in of the host's plug-in API, written from the plug-in's calls.
package com.inet.config.structure.provider;

import com.inet.config.structure.ConfigStructure;
import com.inet.pdfc.i18n.Msg;
import com.inet.plugin.ServerPluginManager;

import java.util.Locale;
import java.util.ResourceBundle;

public abstract class AbstractStructureProvider implements ConfigStructureProvider
{
    /**
     * The key's text from the bundles that the plug-ins registered, or the key where none has it
     */
    protected String translate( ConfigStructureSettings settings, String key )
    {
        for( Msg.ResourceBundleProvider provider : ServerPluginManager.getInstance().get( Msg.ResourceBundleProvider.class ) )
        {
            ResourceBundle bundle = provider.getBundle( Locale.getDefault() );
            if( bundle.containsKey( key ) )
            {
                return bundle.getString( key );
            }
        }
        return key;
    }

    /**
     * @return null: the key is not this provider's, so it saves nothing
     */
    @Override
    public ConfigStructure.SaveState save( String key, String value, ConfigStructureSettings settings )
    {
        return null;
    }
}
