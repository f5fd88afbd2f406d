/*
 * Command-line entry point for a linkExtractor subclass that adds no behaviour of its own and only
 * forwards the URL, condition and level to the parent constructor. main reads switches for the
 * condition (-d, -b, -a set it to WITHIN_DOMAIN, BELOW_CURRENT_PATH or FOLLOW_ALL), the level
 * (-v) and an HTTP proxy, then runs the extractor on the first argument that is not a switch. Any
 * arguments after that URL are ignored.
 */
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Locale;
import java.util.Properties;
import java.util.ResourceBundle;

import org.gardelia.Bobby.Bobby;
import org.gardelia.Bobby.linkExtractor;

public class linkfinder extends linkExtractor
{
    static ResourceBundle bobCLRes = ResourceBundle.getBundle("org.gardelia.BobbyCL.bobbyCLResources", Locale.getDefault());

    public linkfinder(URL u, int condition, int level) {
        super(u,condition, level);
    }

        /**
         * Unlike the bobbycl version, this does not exit, so each caller returns right after it.
         */
        public static void usage()
    {
        System.out.println(Bobby.getVersion());
        System.out.println(bobCLRes.getString("copyright") + "\n");
        System.out.println(bobCLRes.getString("lfusage"));
    }

    public static void main(String args[])
    {
        // Used when -v is absent; -v only accepts 0 to 3, so this default cannot be chosen on the
        // command line.
        int level = 65000;
        int condition = WITHIN_DOMAIN;

        int i;
        for(i=0; i<args.length; i++){
            if ((args[i].charAt(0) != '-') || (args[i].length() <= 1)) // If we have a switch
                break;

            char command = Character.toLowerCase(args[i].charAt(1));
            switch(command)
            {
            case 'd':
                condition = WITHIN_DOMAIN;
                break;
            case 'b':
                condition = BELOW_CURRENT_PATH;
                break;
            case 'a':
                condition = FOLLOW_ALL;
                break;
            case 'v':
                i++; if(i==args.length){usage();return;}
                try
                {
                    // A non-numeric value leaves level unchanged, so with no earlier -v it stays
                    // at 65000, falls outside 0 to 3, and prints the usage text.
                    level = Integer.parseInt(args[i]);
                }
                catch (NumberFormatException e)
                {
                }
                if ((level < 0) || (level > 3)){usage();return;};
                break;
            case 'p':
                i++; if(i==args.length){usage();return;}
                URL proxy=null;
                try
                {
                    proxy = new URL(args[i]);
                }
                catch (MalformedURLException e)
                {
                    try
                    {
                        proxy = new URL("http://" + args[i]);
                    }
                    catch (MalformedURLException e1)
                    {
                        System.err.println("Incorrectly specified proxy server");
                        return;
                    }
                }
                Properties prop = System.getProperties();
                prop.put("proxySet", "true");
                prop.put("proxyHost", proxy.getHost());
                int port = proxy.getPort();
                if (port != -1) prop.put("proxyPort", Integer.toString(port));
                System.setProperties(prop);
                break;
            default:
                usage(); return;
            }
        }
        // The URL must follow the switches; if the arguments end after the last switch, only the
        // usage text is printed.
        if (i>=args.length){usage(); return;} // we need a URL on the command line
        try
        {
            URL u = new URL(args[i]);
            linkfinder le =  new linkfinder(u, condition, level);
            le.run();
        }
        catch (MalformedURLException e)
        {
            System.err.println("Invalid URL: " + args[i]);
        }
    }
}
// End of file.
