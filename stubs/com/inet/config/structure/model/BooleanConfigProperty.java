// Stand-in of the host's plug-in API, written from the plug-in's calls.
package com.inet.config.structure.model;

/**
 * A checkbox: it has no placeholder, its last argument is the state shown where no value is given
 */
public class BooleanConfigProperty extends ConfigProperty
{
    public BooleanConfigProperty( int priority, String key, String type, String label, String value, String tooltip, String defaultValue )
    {
        super( priority, key, type, label, value != null ? value : defaultValue, tooltip, null );
    }
}
