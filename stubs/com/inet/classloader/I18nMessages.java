// Stand-in of the host's plug-in API, written from the plug-in's calls.
package com.inet.classloader;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

public class I18nMessages
{
    private final String bundle;

    private final ClassLoader loader;

    public I18nMessages( String bundle, Class<?> owner )
    {
        this.bundle = bundle;
        this.loader = owner.getClassLoader();
    }

    public I18nMessages( String bundle, Object owner )
    {
        this( bundle, owner.getClass() );
    }

    public ResourceBundle getBundle( Locale locale )
    {
        return ResourceBundle.getBundle( bundle, locale, loader );
    }

    /**
     * The key's text formatted with the arguments, or the key itself where the bundle lacks it
     */
    public String getMsg( String key, Object... args )
    {
        ResourceBundle messages = getBundle( Locale.getDefault() );
        return messages.containsKey( key ) ? MessageFormat.format( messages.getString( key ), args ) : key;
    }
}
