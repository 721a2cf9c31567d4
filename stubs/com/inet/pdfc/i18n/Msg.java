// Stand-in of the host's plug-in API, written from the plug-in's calls.
package com.inet.pdfc.i18n;

import java.util.Locale;
import java.util.ResourceBundle;

public class Msg
{
    /**
     * Hands a plug-in's messages to the host's translation
     */
    public interface ResourceBundleProvider
    {
        ResourceBundle getBundle( Locale locale );
    }
}
