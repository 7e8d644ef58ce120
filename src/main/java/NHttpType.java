/**
 * The kinds of request NHttpThread makes.
 */
enum NHttpType {
	HttpGet,
	/**
	 * Sends body; a POST with a null body ends with isFail set.
	 */
	HttpPost
}
