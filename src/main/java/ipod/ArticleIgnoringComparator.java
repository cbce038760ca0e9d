/*
 * Orders strings as if each began with "The ", so "Road" and "The Road" compare as equal.
 */
package ipod;

import java.util.Comparator;

class ArticleIgnoringComparator implements Comparator 
{
    public int compareIgnoringArticle(String s1, String s2)
    {   
        // Only "the " and "The " count as the article, and since compareTo is case-sensitive, "the
        // x" sorts after "The x".
        if(!( s1.startsWith("the ")) && !( s1.startsWith("The ")))
        {
            s1 = "The " + s1;
        }
        
        if(!( s2.startsWith("the ")) && !( s2.startsWith("The ")))
        {
            s2 = "The " + s2;
        }
        
        return s1.compareTo(s2);
    }
    
    public int compare(Object a, Object b)
    {
        String sa = (String)a;
        String sb = (String)b;        
        return compareIgnoringArticle(sa, sb);
    }    
}
