package turkish.english.dictionary.everjustapps.dictionary;

/**
 * A web lookup whose result goes to an ISenkronSonuc. ClipDicService only holds a field of this
 * type and starts none, so it has no members.
 */
public class SenkronHttp {
}
