// Stand-in of the host's plug-in API, written from the plug-in's calls.
package com.inet.config.structure.provider;

import com.inet.config.ConfigKey;
import com.inet.pdfc.plugin.persistence.ProfilePersistence;

import java.util.Map;

/**
 * The values entered in the settings form, and the profile being edited
 */
public class ConfigStructureSettings
{
    private final Map<String, String> values;

    private final ProfilePersistence persistence;

    public ConfigStructureSettings( Map<String, String> values, ProfilePersistence persistence )
    {
        this.values = values;
        this.persistence = persistence;
    }

    public String getValue( ConfigKey key )
    {
        return values.getOrDefault( key.getKey(), key.getDefault() );
    }

    public ProfilePersistence getPersistence()
    {
        return persistence;
    }
}
