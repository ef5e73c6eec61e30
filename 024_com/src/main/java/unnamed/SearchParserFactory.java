/*
 * Maps a search service code to a new parser instance, using the same codes the base parser
 * compares against comm.service. Codes 80000000 to 80000003 each get their own parser, and any
 * other code yields null, so the caller needs to check the result before calling parse.
 */
package unnamed;

public class SearchParserFactory
{
    public static ResultParser createParser(int type)
    {
        AbstractSearchParser parser = null;

        switch (type)
        {
            case 80000000:
                parser = new ContactSearchParser();
                break;
            case 80000001:
                parser = new LocationSearchParser();
                break;
            case 80000002:
                parser = new NumberSearchParser();
                break;
            case 80000003:
            	parser = new HighlightSearchParser();
                break;
            default:
                break;
        }



        return parser;
    }
}
