/*
 * Creates one shared instance on first request, which loads the StackEditor resource bundle for
 * the default locale. Other classes reach the messages through getResourceBundle.
 */
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * This singleton class loads properties and messages in the
 * default language, falling back to English.
 */


public class StackEditorProperties {
	
	private final static String PROPS_NAME = "StackEditor";	
	private static StackEditorProperties instance = null;
	
	private ResourceBundle resBun = null;
	private Locale lang = null;
	
	
	
	private StackEditorProperties() {		
		this.loadResource();
	}
	
	
	
	private void loadResource () {
		lang = Locale.getDefault();
		// English is used only when no default locale is set.
		if (lang == null)
			lang = Locale.ENGLISH;

		resBun = ResourceBundle.getBundle(PROPS_NAME, lang);
	}



	public static StackEditorProperties getInstance() {
		if (instance == null)
			instance = new StackEditorProperties();
		return instance;
	}



	public static ResourceBundle getResourceBundle() {
		return (StackEditorProperties.getInstance().resBun);
	}
}
