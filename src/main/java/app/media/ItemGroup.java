/*
 * Pairs a name with a raw, initially empty ArrayList for callers to fill.
 */
package app.media;

import java.util.ArrayList;

public class ItemGroup
{
    public String name;
    public ArrayList items;
    
    public ItemGroup(String name)
    {
        this.name = name;
        items = new ArrayList();
    }
}
