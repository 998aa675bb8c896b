/*
 * Short constants numbering shell functions 1 to 16; JSONQuery stores one as queryType, -1 meaning
 * none.
 */
package PrivoLia;

public class JSONQueryTypes {
	
	public static final short
		AGGREGATE=1,
		COUNT=2,
		CREATE_COLLECTION=3,
		CREATE_INDEX=4,
		DELETE_MANY=5,
		DELETE_ONE=6,
		DISTINCT=7,
		DROP=8,
		EXPLAIN=9,
		FIND=10,
		FIND_ONE=11,
		INSERT_ONE=12,
		LIMIT=13,
		SKIP=14,
		SORT=15,
		UPDATE_MANY=16;
	

}
