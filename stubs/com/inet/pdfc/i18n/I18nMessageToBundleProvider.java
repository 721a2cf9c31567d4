// Stand-in of the host's plug-in API, written from the plug-in's calls.
package com.inet.pdfc.i18n;

import com.inet.classloader.I18nMessages;

import java.util.Locale;
import java.util.ResourceBundle;

public class I18nMessageToBundleProvider implements Msg.ResourceBundleProvider
{
    private final I18nMessages messages;

    public I18nMessageToBundleProvider( String name, I18nMessages messages )
    {
        this.messages = messages;
    }

    @Override
    public ResourceBundle getBundle( Locale locale )
    {
        return messages.getBundle( locale );
    }
}
