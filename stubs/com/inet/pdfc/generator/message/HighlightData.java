// Stand-in of the host's plug-in API, written from the plug-in's calls.
package com.inet.pdfc.generator.message;

import java.awt.Color;
import java.util.HashMap;
import java.util.List;

public interface HighlightData
{
    /**
     * @return page index to the highlights of the first document
     */
    HashMap<Integer, List<Highlight>> getFirst();

    HashMap<Integer, List<Highlight>> getSecond();

    class Highlight
    {
        public enum Appearance
        {
            FILLED_RECTANGLE
        }

        private final String text;

        public Highlight( int x, int y, int width, int height, String text, Appearance appearance, Color color )
        {
            this.text = text;
        }

        public String getText()
        {
            return text;
        }
    }
}
