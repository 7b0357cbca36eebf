/* Stand-in for the native mDNS library libdnssd: com.welvotor.comm.api only loads it (no Java class declares a native
 * method of its own in it), so it is empty. Discovery is done by the TSCommAPI stand-in (see TSCommAPI.c). */
