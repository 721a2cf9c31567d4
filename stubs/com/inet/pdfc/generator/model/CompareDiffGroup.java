// Stand-in of the host's plug-in API, written from the plug-in's calls.
package com.inet.pdfc.generator.model;

import com.inet.pdfc.model.DrawableElement;
import com.inet.pdfc.model.PagedElement;
import com.inet.pdfc.util.Pair;

import java.util.List;

public class CompareDiffGroup extends DiffGroup
{
    private final Pair<List<DrawableElement>> modifications;

    private final PagedElement beforeFirst;

    private final PagedElement beforeSecond;

    private final PagedElement afterFirst;

    private final PagedElement afterSecond;

    private final GroupType type;

    /**
     * @param modifications the added elements (first) and the removed elements (second)
     */
    public CompareDiffGroup( Pair<List<DrawableElement>> modifications, PagedElement beforeFirst, PagedElement beforeSecond,
                             PagedElement afterFirst, PagedElement afterSecond, GroupType type )
    {
        this.modifications = modifications;
        this.beforeFirst = beforeFirst;
        this.beforeSecond = beforeSecond;
        this.afterFirst = afterFirst;
        this.afterSecond = afterSecond;
        this.type = type;
    }

    public GroupType getType()
    {
        return type;
    }

    public Pair<List<DrawableElement>> getModifications()
    {
        return modifications;
    }

    public List<DrawableElement> getAddedElements()
    {
        return modifications.get( true );
    }

    public PagedElement getBeforeFirst()
    {
        return beforeFirst;
    }

    public PagedElement getBeforeSecond()
    {
        return beforeSecond;
    }

    public PagedElement getAfterFirst()
    {
        return afterFirst;
    }

    public PagedElement getAfterSecond()
    {
        return afterSecond;
    }
}
