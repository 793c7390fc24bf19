package mellano.bpm.example;

import mellano.epi.util.DynamicLocalMsg;
import mellano.epi.util.LocalizedStringMap;

import java.util.Locale;

/**
 * Message keys for this package; each CN constant is the index of its key in values.
 */
public class Msg
    extends LocalizedStringMap
{
	/**
	 * Looks up messages by this package name.
	 */
	public static final DynamicLocalMsg def =
		new DynamicLocalMsg("mellano.bpm.example");

	public static final String pkgName =
		"mellano.bpm.example";

//constant declarations - keys to strings in the default
//localization file
	/** index of the "errUnknownBusProcInDb" message */
	public static final int errUnknownBusProcInDbCN = 0;

	/** index of the "errUnknownStepInDb" message */
	public static final int errUnknownStepInDbCN = 1;

	/** index of the "expLockExp" message */
	public static final int expLockExpCN = 2;

	/** index of the "expNoProcInstsToArchive" message */
	public static final int expNoProcInstsToArchiveCN = 3;

	/** index of the "expQuerySqlFailed" message */
	public static final int expQuerySqlFailedCN = 4;

	/** index of the "expTransExp" message */
	public static final int expTransExpCN = 5;

	/** index of the "expUnauthorized" message */
	public static final int expUnauthorizedCN = 6;

	/** index of the "staQueryActiveAdHocControls" message */
	public static final int staQueryActiveAdHocControlsCN = 7;

	/** index of the "staQueryAvailStepInsts" message */
	public static final int staQueryAvailStepInstsCN = 8;

	/** index of the "staQueryOpenProcInsts" message */
	public static final int staQueryOpenProcInstsCN = 9;

	/** index of the "staQueryOpenRootProcInsts" message */
	public static final int staQueryOpenRootProcInstsCN = 10;

	/** index of the "staQueryStartedStepInsts" message */
	public static final int staQueryStartedStepInstsCN = 11;

	/** index of the "staStepImpl" message */
	public static final int staStepImplCN = 12;

	/** index of the "wrnNoProcInstsToArchive" message */
	public static final int wrnNoProcInstsToArchiveCN = 13;

	/** index of the "wrnUnlockArchiveProcInst" message */
	public static final int wrnUnlockArchiveProcInstCN = 14;

/** holds all message keys, indexed by the constants above */
	public static final String[] values = {
	
	"errUnknownBusProcInDb",
	"errUnknownStepInDb",
	"expLockExp",
	"expNoProcInstsToArchive",
	"expQuerySqlFailed",
	"expTransExp",
	"expUnauthorized",
	"staQueryActiveAdHocControls",
	"staQueryAvailStepInsts",
	"staQueryOpenProcInsts",
	"staQueryOpenRootProcInsts",
	"staQueryStartedStepInsts",
	"staStepImpl",
	"wrnNoProcInstsToArchive",
	"wrnUnlockArchiveProcInst"
	};


	public Msg(Locale locale)
	{
		super(Msg.class, locale);
	}


	/**
	 * Returns the shared array itself, so callers must not modify it.
	 */
	public String[] getContents()
	{
		return values;
	}


} // Msg
