// Stand-in for the library's state holder; nothing is read from it.
package state

class StateStore
