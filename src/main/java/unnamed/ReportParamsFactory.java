package unnamed;

/** The JSON detail of a report with no values of its own (the four leading ones, when given). */
public class ReportParamsFactory {
	public static String buildParams(String folderStatus) {
		return new ReportBuilder(folderStatus, null, null, null).build().toJsonString();
	}
}
